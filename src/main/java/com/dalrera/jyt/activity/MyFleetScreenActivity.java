/*
 * Collects fleet filter criteria, a team picked from a spinner plus name and phone text, and hands
 * them on by broadcast. onCreate binds the views, then setupActions sets the title and the confirm
 * listener and requests team names with dict.queryTeamName, whose reply goes to
 * FleetScreenCallback. bindTeamAdapter attaches the teamNames list to the spinner. On confirm, the
 * values are broadcast with action "myFleetSearch" and the screen closes.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.MyTeamAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFleetScreenActivity extends BaseActivity implements View.OnClickListener {
    private Spinner teamSpinner;
    private EditText nameInput;
    private EditText telInput;
    private TextView sureButton;

    private String teamName;

    /**
     * Created empty in initViews; bindTeamAdapter wraps it in MyTeamAdapter for the spinner.
     */
    ArrayList<String> teamNames;

    private void initViews(){
        teamSpinner = (Spinner)findViewById( R.id.my_fleet_screen_team );
        nameInput = (EditText)findViewById( R.id.my_fleet_screen_member_name );
        telInput = (EditText)findViewById( R.id.my_fleet_screen_member_tel );
        sureButton = (TextView)findViewById( R.id.my_fleet_screen_btn_sure );
        teamNames = new ArrayList<String>();
    }

    private void setupActions(){
        titleText.setText(getResources().getString(R.string.myfleet_screen));
        sureButton.setOnClickListener( this );
        loadTeamNames();
    }

    private void loadTeamNames(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
        HttpUtil.sendAsync(this, "dict.queryTeamName", params, new FleetScreenCallback(this));
    }

    /**
     * Builds a new adapter over the current teamNames list on each call and replaces the spinner's
     * adapter.
     */
    public void bindTeamAdapter(){
        MyTeamAdapter adapter = new MyTeamAdapter(this, teamNames);
        teamSpinner.setAdapter(adapter);
    }

    /**
     * Description 重写返回键监听函数
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            /* 点击 确定 按钮 */
            case R.id.my_fleet_screen_btn_sure:

                // 获取下拉列表所选车队名
                if (teamSpinner.getSelectedItem() != null){
                    teamName = teamSpinner.getSelectedItem().toString();
                }else{
                    teamName = "";
                }

                // Label values are mapped to filter values. "未选择" becomes an empty team, "未归队"
                // becomes "0", and any other team name is sent as is. No selection at all also
                // gives an empty team.
                if ("未选择".equals(teamName)){
                    teamName = "";
                }else if ("未归队".equals(teamName)){
                    teamName = "0";
                }

                // Receivers of "myFleetSearch" get team, name and tel as string extras; name and
                // tel may be empty.
                intent.setAction("myFleetSearch");
                intent.putExtra("team", teamName);
                intent.putExtra("name", nameInput.getText().toString());
                intent.putExtra("tel", telInput.getText().toString());
                sendBroadcast(intent);
                finish();
                break;

            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_my_fleet_screen );
        initViews();
        setupActions();
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
