package com.dalrera.jyt.fragment;

/**
 * 车场-车队: the carriers that are teams.
 */
public class CarTeamFragment extends AllCarFragment {

	public CarTeamFragment() {
		super("2");
	}
}
