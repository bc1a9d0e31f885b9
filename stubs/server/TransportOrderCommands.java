package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the transport-order commands. An order ("transportOrders") goes
 * to a driver of the seed's "drivers"; what the driver app reports for it is the seed's
 * "orderReports" of that driver, applied when the order is given to the driver: each report moves
 * the order to its orderStatus and becomes one of its receipts ("orderReceipts"). Status 0 waits
 * for the driver, 1 accepted, 2 refused, 3 on the way, 4 arrived, 5 signed, 6 ended by the owner.
 */
class TransportOrderCommands {

	/** The details' keys, upper case as the revise screen reads them from the detail. */
	private static final String[] DETAIL = {"orderStatus", "orderNo", "simple", "loadingCity", "receiveCity",
			"truckPlate", "driverName", "driverTel", "locAddr", "reason", "cargoName", "cargoSize", "cargoSizeType",
			"consignor", "consignorTel", "loadingCode", "loadingCodeAddr", "loadingAddr", "consignee", "consigneeTel",
			"receiveCode", "receiveCodeAddr", "receiveAddr", "fee", "remark", "arriveDate", "isSign"};

	static void register(FreightServer server) {
		server.on("freight.addTransportOrder", TransportOrderCommands::add);
		server.on("freight.myTransportOrders", TransportOrderCommands::list);
		server.on("freight.transportOrderDetail", TransportOrderCommands::detail);
		server.on("freight.transportOrderReceiptDetail", c -> c.store.select("orderReceipts", "orderId", order(c).get("id"),
				"title", "status", "addr", "reportDate", "picpath1", "picpath2", "picpath3"));
		server.on("freight.updateTransportOrder", TransportOrderCommands::update);
		server.on("freight.delTransportOrder", c -> end(c, "02", null));
		server.on("freight.finishTransportOrder", c -> end(c, "1345", ""));
		server.on("freight.overTransportOrder", c -> end(c, "1345", c.get("reason")));
	}

	static Object add(Call c) {
		Map<String, String> order = new LinkedHashMap<String, String>();
		order.put("id", c.store.newId());
		order.put("ownerId", c.user().get("userId"));
		fill(c, order);
		give(c, order, c.need("driverId", "请选择司机"));
		c.store.table("transportOrders").add(0, order);
		return null;
	}

	/** The user's orders, newest first; orderStatus and driverId match whole, driverName in part. */
	static Object list(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> order : c.store.select("transportOrders", "ownerId", c.user().get("userId"))) {
			if (is(c.get("orderStatus"), order.get("status")) && is(c.get("driverId"), order.get("driverId"))
					&& order.get("driverName").contains(c.get("driverName"))) {
				rows.add(Store.cut(order, "id", "status", "arriveDate", "cargoName", "truckPlate", "simple", "receiveCode",
						"orderNo", "driverName", "driverTel", "consignorTel", "consigneeTel"));
			}
		}
		return rows;
	}

	private static boolean is(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals(value);
	}

	static Object detail(Call c) {
		Map<String, String> order = order(c);
		Map<String, String> detail = new LinkedHashMap<String, String>();
		for (String key : DETAIL) {
			String value = order.get(key.equals("orderStatus") ? "status" : key);
			detail.put(key.toUpperCase(), value == null ? "" : value);
		}
		return detail;
	}

	/** Orders that have not reached the driver's loading can be changed; a new driver starts the order over. */
	static Object update(Call c) {
		Map<String, String> order = order(c);
		if (!"0123".contains(order.get("status"))) {
			throw new Call.Refused("该运单当前状态不能修改");
		}
		boolean newDriver = !c.get("driverId").isEmpty() && !c.get("driverId").equals(order.get("driverId"));
		if (newDriver && "13".contains(order.get("status"))) {
			throw new Call.Refused("司机已接单，不能更换司机");
		}
		Map<String, String> changed = new LinkedHashMap<String, String>(order);
		fill(c, changed);
		order.putAll(changed);
		if (newDriver) {
			give(c, order, c.get("driverId"));
		}
		return null;
	}

	/** Deletes the order (reason null) or ends it with reason, when its status is one of statuses. */
	static Object end(Call c, String statuses, String reason) {
		Map<String, String> order = order(c);
		if (!statuses.contains(order.get("status"))) {
			throw new Call.Refused("该运单当前状态不能进行此操作");
		}
		if (reason == null) {
			c.store.table("transportOrders").remove(order);
			c.store.table("orderReceipts").removeAll(c.store.select("orderReceipts", "orderId", order.get("id")));
		} else {
			order.put("status", "6");
			order.put("reason", reason);
		}
		return null;
	}

	/** The user's order named by the body's id. */
	private static Map<String, String> order(Call c) {
		Map<String, String> order = c.store.find("transportOrders", "id", c.get("id"));
		if (order == null || !order.get("ownerId").equals(c.user().get("userId"))) {
			throw new Call.Refused("运单不存在");
		}
		return order;
	}

	/** The form's fields, with the area names of the codes. */
	private static void fill(Call c, Map<String, String> order) {
		order.put("orderNo", c.need("orderNo", "运单编号不能为空"));
		order.put("cargoName", c.need("cargoName", "货物名称不能为空"));
		order.put("consignor", c.need("consignor", "发货人不能为空"));
		order.put("consignorTel", c.need("consignorTel", "发货人电话不能为空"));
		order.put("consignee", c.need("consignee", "收货人不能为空"));
		order.put("consigneeTel", c.need("consigneeTel", "收货人电话不能为空"));
		for (String end : new String[] {"loading", "receive"}) {
			String code = c.need(end + "Code", end.equals("loading") ? "装货地址不能为空" : "收货地址不能为空");
			order.put(end + "Code", code);
			order.put(end + "CodeAddr", TruckSourceCommands.names(c, code));
			order.put(end + "Addr", c.get(end + "Addr"));
			Map<String, String> area = c.store.find("areas", "CODE", code), city = area;
			for (; !area.get("parent").isEmpty(); area = c.store.find("areas", "CODE", area.get("parent"))) {
				city = area;
			}
			order.put(end + "City", city.get("TEXT"));
			order.put("simple", area.get("simple"));
		}
		for (String key : new String[] {"cargoSize", "cargoSizeType", "fee", "remark"}) {
			order.put(key, c.get(key));
		}
		order.put("arriveDate", c.get("arriveDate").isEmpty() ? "" : c.get("arriveDate") + " 00:00:00");
	}

	/** Gives the order to the driver, who answers with the seed's reports. */
	private static void give(Call c, Map<String, String> order, String driverId) {
		Map<String, String> driver = c.store.find("drivers", "userId", driverId);
		if (driver == null) {
			throw new Call.Refused("司机不存在");
		}
		Map<String, String> truck = c.store.find("trucks", "contactTel", driver.get("tel"));
		truck = Store.cut(truck == null ? Collections.<String, String>emptyMap() : truck, "contact", "truckPlate", "location");
		order.put("driverId", driverId);
		order.put("driverName", truck.get("contact"));
		order.put("driverTel", driver.get("tel"));
		order.put("truckPlate", truck.get("truckPlate"));
		order.put("locAddr", truck.get("location"));
		order.put("status", "0");
		order.put("reason", "");
		c.store.table("orderReceipts").removeAll(c.store.select("orderReceipts", "orderId", order.get("id")));
		for (Map<String, String> report : c.store.select("orderReports", "driverId", driverId)) {
			order.put("status", report.get("orderStatus"));
			Map<String, String> receipt = Store.cut(report, "title", "status", "addr", "reportDate", "picpath1", "picpath2", "picpath3");
			receipt.put("orderId", order.get("id"));
			c.store.table("orderReceipts").add(receipt);
		}
		order.put("isSign", order.get("status").equals("5") ? "Y" : "N");
	}
}
