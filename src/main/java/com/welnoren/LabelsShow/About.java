package com.welnoren.LabelsShow;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.welnoren.LabelsShow.utils.Utils;

public class About extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        TextView textView1 = (TextView) findViewById(R.id.aboutus);
        textView1.setTextSize(18);
        textView1.setTextColor(Color.parseColor("#555555"));

        // Html.fromHtml turns the br and b tags into line breaks and bold spans.
        textView1.setText(Html.fromHtml("Labels Show " + Utils.getAppVer(this) + "<br><br>" +
                getResources().getString(R.string.about_1) +
                "<b> " + getResources().getString(R.string.about_2) +
                "</b> <br><br>" +
                getResources().getString(R.string.about_3) +
                "<b> " + getResources().getString(R.string.about_4) +
                "</b> <br><br>" +
                getResources().getString(R.string.about_5) + ":" +
                "<b> " + getResources().getString(R.string.about_6) +
                "</b> <br><br>" +
                "author@mail.example<br>" +
                "<a href=\"http://labels.example\">http://labels.example</a><br>" +
                " Sample Studio 2013-2015 ©"));
        // Without this movement method the anchor shows as a link, but tapping it does not open
        // it.
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
