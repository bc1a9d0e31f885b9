package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnQueryPageListener;

class RefreshResetListener implements OnQueryPageListener {

	final CollectParkFragment2 fragment;

	RefreshResetListener(CollectParkFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onQueryPage() {
		fragment.pageNum = 1;
		fragment.truckType = "";
		fragment.truckPlate = "";
		fragment.truckArea = "";
		fragment.locMethod = "";
		fragment.truckLength = "";
		fragment.truckTon = "";
		fragment.locArea = "";
		fragment.loadCollectList();
	}
}
