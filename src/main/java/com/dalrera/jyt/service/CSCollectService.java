/*
 * Stores vehicle-source records in the local cars_sourse_cache table and tracks which users
 * collected which records in cars_sourse_collect, keyed by userid and cid. A record is written
 * once to the cache, a collect entry links a user to its cid, and getCollectList joins the two
 * through cid to return that user's collected records as raw row maps. All work goes through the
 * DBManager instance obtained at construction.
 */
package com.dalrera.jyt.service;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.dalrera.jyt.db.DBManager;
import com.dalrera.jyt.pojo.CSCollectInfo;

import java.util.List;
import java.util.Map;

public class CSCollectService {
	private DBManager dbManager;

	public CSCollectService(Context context) {
		dbManager = DBManager.getInstance(context);
	}

	/**
	 * Copies every text field into a new cars_sourse_cache row; the collect flag is not part of
	 * the row.
	 */
	public void addGoodsSourceInfo(CSCollectInfo CSCollectInfo) {
		ContentValues values = new ContentValues();
		values.put("cid", CSCollectInfo.getCid());
		values.put("carFrom", CSCollectInfo.getCarFrom());
		values.put("carTo", CSCollectInfo.getCarTo());
		values.put("carLocation", CSCollectInfo.getCarLocation());
		values.put("carType", CSCollectInfo.getCarType());
		values.put("carLong", CSCollectInfo.getCarLong());
		values.put("carLoad", CSCollectInfo.getCarLoad());
		values.put("updateDate", CSCollectInfo.getUpdateDate());
		values.put("carUser", CSCollectInfo.getCarUser());
		values.put("tel", CSCollectInfo.getTel());
		dbManager.add("cars_sourse_cache", values);
	}

	public void deleteGoodInfoById(String gid) {
		dbManager.delete("cars_sourse_cache", "cid=?", new String[] { gid });
	}

	/**
	 * Returns null when no row matches; if several rows share the cid, only the first one returned
	 * is used.
	 */
	public CSCollectInfo findGoodsSourceInfo(String cid) {
		String sql = "select * from cars_sourse_cache where cid=?";
		List<Map<String, String>> list = dbManager.query(sql,
				new String[] { cid });
		CSCollectInfo CSCollectInfo = null;
		if (list != null && !list.isEmpty()) {
			CSCollectInfo = new CSCollectInfo(list.get(0));
		}
		return CSCollectInfo;
	}

	public void addCollect(String userid, String cid) {
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("cid", cid);
		dbManager.add("cars_sourse_collect", values);
	}

	public void delCollect(String userid, String cid) {
		dbManager.delete("cars_sourse_collect", "userid=? and cid=?",
				new String[] { userid, cid });
	}

	/**
	 * count(1) always yields one row, aliased NUM. The pair counts as collected whenever NUM is
	 * anything other than the text 0, so a count of 2 from a repeated addCollect still gives true.
	 */
	public boolean hasCollect(String userid, String cid) {
		String sql = "select count(1) NUM from %1$s where userid=? and cid=?";
		List<Map<String, String>> list = dbManager.query(String.format(sql,
				"cars_sourse_collect"), new String[] { userid, cid });
		boolean flag = false;
		if (list != null && !list.isEmpty()) {
			Map<String, String> map = list.get(0);
			Log.d("info", "cid=" + cid + ",num=" + map.get("NUM"));
			if ("0".equals(map.get("NUM"))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * The rows come back as DBManager returns them, with no null handling and no conversion to
	 * CSCollectInfo.
	 */
	public List<Map<String, String>> getCollectList(String userid) {
		String sql = "select * from %1$s a where cid in (select cid from %2$s where userid=?)";
		List<Map<String, String>> list = dbManager.query(
				String.format(sql, "cars_sourse_cache",
						"cars_sourse_collect"), new String[] { userid });
		return list;
	}
}
