/*
 * Reads and writes XinqingModel, WeightModel and CeshiModel records through DatabaseUtil's ORMLite
 * query builders, using one lazily created shared instance. The range methods return records whose
 * time lies between two bounds. The by-time lookups try an exact time first and then a 24-hour
 * window. The save methods hand the model and a one-entry argument map to createOrUpdate. Every
 * query catches SQLException and prints its trace, then returns an empty list or null instead of
 * throwing.
 */
package com.cyvono.uojfwrg.database;

import android.content.Context;

import com.db.DatabaseUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cyvono.uojfwrg.model.CeshiModel;
import com.cyvono.uojfwrg.model.WeightModel;
import com.cyvono.uojfwrg.model.XinqingModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 	数据访问管理: 
 */
public class DbManager {

	/**
	 * This is 24 × 60 × 60 × 1000 milliseconds, used as the width of the fallback window in the
	 * by-time lookups.
	 */
	public static long ONE_DAY_MILLIS = 86400000;
	
	private static DbManager instance;
	
	public DbManager(Context context){
		new DatabaseHelper(context);
	}
	
	/**
	 * The instance is created on the first call and reused afterwards. Only the first caller's
	 * context reaches the constructor; contexts passed later are ignored.
	 */
	public static DbManager getInstance(Context context){
		if(instance==null){
			instance = new DbManager(context);
		}
		return instance;
	}

	/**
	 * Returns the records whose time lies between from and to, with both ends included by BETWEEN,
	 * sorted oldest first. If the query returns null or throws SQLException, the caller gets an
	 * empty list rather than null.
	 */
	public List<XinqingModel> listXinqingInRange(long from, long to) {
		List<XinqingModel> list = new ArrayList<XinqingModel>();
		try {
			QueryBuilder<XinqingModel, Integer> queryBuilder = DatabaseUtil.getQueryBuilder(XinqingModel.class);
			queryBuilder.orderBy("time", true);
			Where<XinqingModel, Integer> where = queryBuilder.where();
			where.between("time", from, to);
			list = where.query();
			if(list==null){
				list =  new ArrayList<XinqingModel>();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Only the title goes into the argument map, so besides the model itself the title is the one
	 * value given to createOrUpdate.
	 */
	public void saveCeshi(CeshiModel model){
		HashMap<String, Object> updateArgs = new HashMap<String, Object>();
		updateArgs.put("title",model.title);
		DatabaseUtil.createOrUpdate(model, updateArgs);
	}

	/**
	 * Returns one XinqingModel for a time, or null. It first looks for an exact time match and
	 * falls back to the 24-hour window that starts at time.
	 */
	public XinqingModel getXinqingByTime(long time) {
		XinqingModel result = null;
		try {
			QueryBuilder<XinqingModel, Integer> queryBuilder = DatabaseUtil.getQueryBuilder(XinqingModel.class);
			queryBuilder.orderBy("time", false);
			Where<XinqingModel, Integer> where = queryBuilder.where();
			where.eq("time", time);
			List<XinqingModel> results = where.query();
			// The fallback window runs from time to time+86399999, both ends included. For time =
			// 0 it covers 0 to 86399999, so it lines up with one calendar day only when time is
			// that day's start.
			if(results==null||results.size()==0){
				//没有满足条件的数据，尝试匹配这一天的日期的数据（不管有没有时分秒）
				QueryBuilder<XinqingModel, Integer> dayQueryBuilder = DatabaseUtil.getQueryBuilder(XinqingModel.class);
				dayQueryBuilder.orderBy("time", false);
				Where<XinqingModel, Integer> dayWhere = dayQueryBuilder.where();
				dayWhere.between("time", time, time+ONE_DAY_MILLIS-1);
				results = dayWhere.query();
			}
			// Both queries sort newest first, so element 0 is the latest match. A result of null
			// means nothing matched or a query failed.
			if (results!=null && results.size()>0) {
				result =results.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns every CeshiModel row with no filter or ordering. The result is empty if the query
	 * returns null or throws SQLException.
	 */
	public List<CeshiModel> listCeshi() {
		List<CeshiModel> list = new ArrayList<CeshiModel>();
		try {
			list = DatabaseUtil.getQueryBuilder(CeshiModel.class).query();
			if(list==null){
				list =  new ArrayList<CeshiModel>();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Follows the same pattern as saveCeshi, but only the record's time value is placed in the
	 * argument map.
	 */
	public void saveXinqing(XinqingModel model){
		HashMap<String, Object> updateArgs = new HashMap<String, Object>();
		updateArgs.put("time",model.time);
		DatabaseUtil.createOrUpdate(model, updateArgs);
	}
	
	public void saveWeight(WeightModel model){
		HashMap<String, Object> updateArgs = new HashMap<String, Object>();
		updateArgs.put("time", model.time);
		DatabaseUtil.createOrUpdate(model, updateArgs);
	}
	
	/**
	 * Works the same way as listXinqingInRange, for WeightModel rows: both bounds are included,
	 * results are sorted by ascending time, and it returns an empty list on null or failure.
	 */
	public List<WeightModel> listWeightInRange(long from, long to) {
		List<WeightModel> list = new ArrayList<WeightModel>();
		try {
			QueryBuilder<WeightModel, Integer> queryBuilder = DatabaseUtil.getQueryBuilder(WeightModel.class);
			queryBuilder.orderBy("time", true);
			Where<WeightModel, Integer> where = queryBuilder.where();
			where.between("time", from, to);
			list = where.query();
			if(list==null){
				list =  new ArrayList<WeightModel>();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Mirrors getXinqingByTime for WeightModel: it tries an exact time, then the window from time
	 * to time+ONE_DAY_MILLIS-1, and returns the newest match or null.
	 */
	public WeightModel getWeightByTime(long time) {
		WeightModel result = null;
		try {
			QueryBuilder<WeightModel, Integer> queryBuilder = DatabaseUtil.getQueryBuilder(WeightModel.class);
			queryBuilder.orderBy("time", false);
			Where<WeightModel, Integer> where = queryBuilder.where();
			where.eq("time", time);
			List<WeightModel> results = where.query();
			if(results==null||results.size()==0){
				//没有满足条件的数据，尝试匹配这一天的日期的数据（不管有没有时分秒）
				QueryBuilder<WeightModel, Integer> dayQueryBuilder = DatabaseUtil.getQueryBuilder(WeightModel.class);
				dayQueryBuilder.orderBy("time", false);
				Where<WeightModel, Integer> dayWhere = dayQueryBuilder.where();
				dayWhere.between("time", time, time+ONE_DAY_MILLIS-1);
				results = dayWhere.query();
			}
			if (results!=null && results.size()>0) {
				result =results.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	};
	
}
