package com.dalrera.jyt.fragment;

/**
 * 车场-车辆: the carriers that are single trucks.
 */
public class CarFragment extends AllCarFragment {

	public CarFragment() {
		super("1");
	}
}
