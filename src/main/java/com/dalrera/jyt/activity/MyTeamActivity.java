/*
 * Lets the user pick a team name from a spinner and submit it as the new name of one team. The
 * current team name and id arrive as intent extras. The list of names comes from
 * "dict.queryTeamName", and confirming sends "freight.editTeamName". setupSpinner is public and
 * builds its adapter from teamNames, a list this class creates but never fills itself.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.MyTeamAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener
{

    Spinner teamSpinner;
    private MyTeamAdapter teamAdapter;
    ArrayList<String> teamNames = new ArrayList<String>();
    private String teamName;
    private String teamId;
    private Button sureButton;
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myteam);

        bindViews();
        loadData();

    }
    /**
     * Sends the user id, the team id from the intent and the chosen name. The name is an empty
     * string when the spinner has no selection.
     */
    private void editTeamName(String teamName){
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("userid", userId);
        values.put("id", teamId);
        values.put("newName", teamName);
        HttpUtil.sendAsync(this, "freight.editTeamName", values, new MyTeamSelectCallback(this));
    }
    private void bindViews()
    {
        teamName = getIntent().getStringExtra("team");
        teamId = getIntent().getStringExtra("id");
        teamSpinner = (Spinner) findViewById(R.id.myteam_sp_team);
        sureButton = (Button) findViewById(R.id.myteam_sure);

    }

    private void loadData()
    {
        // userId must be set before queryTeamNames, because that request includes it.
        userId = UserInfoStore.getUserInfo(this).getUserId();
        queryTeamNames();
        sureButton.setOnClickListener(this);

    }

    private void queryTeamNames()
    {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("userid", userId);
        HttpUtil.sendAsync(this, "dict.queryTeamName", values, new MyTeamLoadTextCallback(this));
    }

    /**
     * Preselects the entry whose text equals the team name from the intent. If several entries
     * match, the last one wins. If none match or the extra is null, the spinner keeps its default
     * position.
     */
    public void setupSpinner()
    {
        teamAdapter = new MyTeamAdapter(this, teamNames);

        teamSpinner.setAdapter(teamAdapter);//填充
        for (int i = 0; i < teamAdapter.getCount(); i++)
        {
            if (teamAdapter.getItem(i).toString().equals(teamName))
            {
                teamSpinner.setSelection(i);//将选中的置为默认值
            }
        }
    }

    @Override
    public void onClick(View v)
    {


        switch (v.getId())
        {
            case R.id.myteam_sure:
                // getSelectedItem is null when the adapter is empty or not yet set, for example
                // before the name list has loaded.
                if (teamSpinner.getSelectedItem() != null)
                {
                    editTeamName(teamSpinner.getSelectedItem().toString());
                } else
                {
                    editTeamName("");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {


        return super.onKeyDown(keyCode, event);
    }

}
