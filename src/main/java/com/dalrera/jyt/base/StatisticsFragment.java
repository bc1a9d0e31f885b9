/*
 * Base fragment that reports each pause and resume of its host activity to Tencent's statistics
 * service, after calling the parent method.
 */
package com.dalrera.jyt.base;

import android.support.v4.app.Fragment;

public class StatisticsFragment extends Fragment {
    @Override
    public void onPause() {
        super.onPause();
        com.tencent.stat.StatService.onPause(getActivity());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        com.tencent.stat.StatService.onResume(getActivity());
    }
}
