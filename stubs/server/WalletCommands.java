package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the shipper app's wallet. A wallet belongs to its user's phone.
 * Its records are the payments of other parties (rewards, red packets: the seed's "walletRecords")
 * and the withdrawals stored here; its balance is their sum, less the withdrawals that haven't
 * failed. A withdrawal goes to the bound WeChat or Alipay account and stays in process ("D"), as
 * the payment service that would pay it out can't be had. The pay password arrives encoded by the
 * client and is kept and compared as such; a forgotten one is reset after an SMS code ("payPwd").
 */
class WalletCommands {

	private static final String SHIPPER = "yunba.shipper.v1.";
	private static final String[] RECORD = {"trade_method", "trade_type", "is_finish", "create_date", "amount",
			"trade_remark", "payment_type", "payment_time", "invalid_msg", "is_success_third", "success_date_third",
			"message_third"};

	static void register(FreightServer server) {
		server.on(SHIPPER + "wallet.get", WalletCommands::get);
		server.on(SHIPPER + "wallet.transactions.list.get", WalletCommands::transactions);
		server.on(SHIPPER + "wallet.withdraw", WalletCommands::withdraw);
		server.on(SHIPPER + "wallet.category.add", WalletCommands::addAccount);
		server.on(SHIPPER + "account.password.add", WalletCommands::addPassword);
		server.on(SHIPPER + "wallet.password.old.validate", c -> checkPassword(c, "old_payment_pwd", "原支付密码不正确"));
		server.on(SHIPPER + "wallet.password.update", WalletCommands::updatePassword);
		server.on(SHIPPER + "smscode.send", WalletCommands::sendCode);
		server.on(SHIPPER + "wallet.password.code.validate", WalletCommands::validateCode);
		server.on(SHIPPER + "wallet.password.reset", WalletCommands::resetPassword);
	}

	/** The wallet of the token's user, opened on first use. */
	private static Map<String, String> wallet(Call c) {
		String tel = c.shipper().get("tel");
		Map<String, String> wallet = c.store.find("wallets", "tel", tel);
		if (wallet == null) {
			wallet = new LinkedHashMap<String, String>();
			wallet.put("tel", tel);
			wallet.put("payPwd", "");
			wallet.put("alipayAcc", "");
			wallet.put("wxAcc", "");
			c.store.table("wallets").add(wallet);
		}
		return wallet;
	}

	static BigDecimal balance(Call c, String tel) {
		BigDecimal balance = BigDecimal.ZERO;
		for (Map<String, String> record : c.store.select("walletRecords", "tel", tel)) {
			BigDecimal amount = new BigDecimal(record.get("amount"));
			if ("0".equals(record.get("trade_type"))) {
				balance = balance.add(amount);
			} else if (!"N".equals(record.get("is_finish"))) {
				balance = balance.subtract(amount);
			}
		}
		return balance.setScale(2, RoundingMode.HALF_UP);
	}

	static Object get(Call c) {
		Map<String, String> wallet = wallet(c);
		Map<String, String> answer = new LinkedHashMap<String, String>();
		answer.put("balance", balance(c, wallet.get("tel")).toPlainString());
		answer.put("is_passwd_set", wallet.get("payPwd").isEmpty() ? "N" : "Y");
		answer.put("alipay_acc", wallet.get("alipayAcc"));
		answer.put("wx_acc", wallet.get("wxAcc"));
		answer.put("is_ali_bind", wallet.get("alipayAcc").isEmpty() ? "N" : "Y");
		answer.put("is_wx_bind", wallet.get("wxAcc").isEmpty() ? "N" : "Y");
		return answer;
	}

	/** The newest first: a page of page_num records when page (from 1) is given, else all. */
	static Object transactions(Call c) {
		List<Map<String, String>> records = c.store.select("walletRecords", "tel", wallet(c).get("tel"), RECORD);
		Collections.reverse(records);
		if (c.get("page").isEmpty()) {
			return records;
		}
		int size = Integer.parseInt(c.get("page_num"));
		int from = Math.min((Integer.parseInt(c.get("page")) - 1) * size, records.size());
		return new ArrayList<Map<String, String>>(records.subList(from, Math.min(from + size, records.size())));
	}

	static Object withdraw(Call c) {
		Map<String, String> wallet = wallet(c);
		checkPassword(c, "payment_pwd", "支付密码不正确");
		String type = c.get("payment_type");
		String account = "wx".equals(type) ? wallet.get("wxAcc") : "ali".equals(type) ? wallet.get("alipayAcc") : "";
		if (account.isEmpty()) {
			throw new Call.Refused("请先绑定提现账号");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(c.need("withdraw_amount", "请输入提现金额")).setScale(2, RoundingMode.DOWN);
		} catch (NumberFormatException e) {
			amount = BigDecimal.ZERO;
		}
		if (amount.compareTo(new BigDecimal(100)) < 0) {
			throw new Call.Refused("提现金额不符合要求");
		}
		if (amount.compareTo(balance(c, wallet.get("tel"))) > 0) {
			throw new Call.Refused("提现金额超过钱包余额");
		}
		Map<String, String> record = new LinkedHashMap<String, String>();
		record.put("tel", wallet.get("tel"));
		record.put("trade_method", "2");
		record.put("trade_type", "1");
		record.put("is_finish", "D");
		record.put("is_success_third", "D");
		record.put("amount", amount.toPlainString());
		record.put("payment_type", type);
		record.put("trade_remark", "提现至" + account);
		record.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		c.store.table("walletRecords").add(record);
		return null;
	}

	static Object addAccount(Call c) {
		Map<String, String> wallet = wallet(c);
		if ("ali".equals(c.get("payment_type"))) {
			wallet.put("alipayAcc", c.need("ali_acc", "请输入支付宝账号"));
		} else if ("wx".equals(c.get("payment_type"))) {
			wallet.put("wxAcc", c.need("wx_unionid", "微信授权失败"));
		} else {
			throw new Call.Refused("不支持的提现方式");
		}
		return null;
	}

	static Object addPassword(Call c) {
		Map<String, String> wallet = wallet(c);
		if (!wallet.get("payPwd").isEmpty()) {
			throw new Call.Refused("支付密码已设置");
		}
		wallet.put("payPwd", c.need("payment_pwd", "请输入支付密码"));
		return null;
	}

	/** Refuses with info unless key holds the wallet's pay password. */
	private static Object checkPassword(Call c, String key, String info) {
		String payPwd = wallet(c).get("payPwd");
		if (payPwd.isEmpty()) {
			throw new Call.Refused("请先设置支付密码");
		}
		if (!payPwd.equals(c.get(key))) {
			throw new Call.Refused(info);
		}
		return null;
	}

	static Object updatePassword(Call c) {
		checkPassword(c, "old_payment_pwd", "原支付密码不正确");
		wallet(c).put("payPwd", c.need("new_payment_pwd", "请输入新支付密码"));
		return null;
	}

	/** A code to the wallet's phone, for resetting the pay password. */
	static Object sendCode(Call c) {
		c.server.sendCode(wallet(c).get("tel"), "payPwd");
		return null;
	}

	/** Checks the code that smscode.send sent, leaving it for the reset. */
	static Object validateCode(Call c) {
		if (c.get("code").isEmpty() || !c.get("code").equals(c.server.smsCode(wallet(c).get("tel"), "payPwd"))) {
			throw new Call.Refused("验证码错误或已失效");
		}
		return null;
	}

	static Object resetPassword(Call c) {
		Map<String, String> wallet = wallet(c);
		String payPwd = c.need("payment_pwd", "请输入新支付密码");
		c.server.checkCode(wallet.get("tel"), c.get("code"), "payPwd");
		wallet.put("payPwd", payPwd);
		return null;
	}
}
