/*
 * Screen for editing a post: on creation it only sets the edit_post_activity layout as its
 * content, while holding fields for buttons, post and time values and a JsonFile helper.
 */
package com.galrifen.qp.quantamparking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;

public class Edit_postActvity extends AppCompatActivity {
    Button date_ed,cancel,from_ed,till_ed,post_ed;

    String postid,postdate,timefrom,timetill,userid;
    public int dyear, dmonth, dday, dhour, dmin;
    String result,format,url;

    JsonFile file;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate so the activity is set up before its view is inflated.
        setContentView(R.layout.edit_post_activity);
    }
}
