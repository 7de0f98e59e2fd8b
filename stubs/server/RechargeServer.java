/*
 * A stand-in for the recharge server the app calls, which cannot be had here.
 *
 * It answers every request CommonFeedRetriever sends (path = everything after serverURL), in the
 * shape CommonFeedRetriever.receive parses for that request id, computed from its own state:
 * accounts, sessions, wallet balances, open card transactions and each device's last recharge.
 * The catalogue and the starting state are read from a plain text file (see catalogue.txt).
 *
 * Run:   java stubs/server/RechargeServer.java [port] [dataFile]
 *        (defaults 8642 and stubs/server/catalogue.txt, relative to the working dir)
 * Tests: RechargeServer s = RechargeServer.start(0, "stubs/server/catalogue.txt"); ... s.stop();
 *
 * JDK only, Java 8 compatible. It is in a named package because test classes in named packages
 * cannot import a class of the unnamed package; the single-file launcher does not mind.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RechargeServer {

	private static final String AUTH = "/auth/ws/xsfr4Uew/user/";
	private static final String XML = "text/xml; charset=utf-8";
	private static final String JSON = "application/json; charset=utf-8";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final long OTP_VALIDITY_MS = 10 * 60 * 1000L;

	// A data file line: kind|name|min_recharge|amounts|isPostPaid|isSpecial
	private static class Operator {
		final String kind, name, min;
		final String[] amounts;
		final boolean postPaid, special;

		Operator(String[] f) {
			kind = f[0]; name = f[1]; min = f[2]; amounts = f[3].split("\\s*,\\s*");
			postPaid = Boolean.parseBoolean(f[4]); special = Boolean.parseBoolean(f[5]);
		}
	}

	// A data file line: promo|code|discount|instant|promo_id|active
	private static class Promo {
		final String code, id;
		final long discount;
		final boolean instant, active;

		Promo(String[] f) {
			code = f[1]; discount = Long.parseLong(f[2]); instant = Boolean.parseBoolean(f[3]);
			id = f[4]; active = Boolean.parseBoolean(f[5]);
		}
	}

	private static class Account {
		final String id, mobile, email, password, nick;
		long balance;
		String[] last; // last completed recharge: mobile number, operator, value

		Account(String id, String mobile, String email, String password, String nick, long balance) {
			this.id = id; this.mobile = mobile; this.email = email; this.password = password;
			this.nick = nick; this.balance = balance;
		}
	}

	// An open card payment, waiting for its OTP
	private static class Txn {
		String id, customerId, msisdn, operator, otp, device;
		long value, created;
		Promo promo;
		boolean done;
	}

	private final List<Operator> operators = new ArrayList<Operator>();
	private final List<String> circles = new ArrayList<String>();
	private final List<Promo> promos = new ArrayList<Promo>();
	private final List<Account> accounts = new ArrayList<Account>();
	private final Map<String, String> sessions = new HashMap<String, String>(); // session -> customer
	private final Map<String, String[]> devices = new HashMap<String, String[]>(); // IMEI -> last recharge
	private final List<String[]> banks = new ArrayList<String[]>(); // card prefix, bank name, message
	private final Map<String, Txn> txns = new HashMap<String, Txn>();
	private final List<String> requests = new ArrayList<String>();
	private final Random random = new Random();
	private String appVersion = "1.0.0";
	private String installUrl = "";
	private String currentImei; // IMEI of the latest imeiCheck: the device the recharges come from
	private String lastOtp, lastTxnId;
	private int nextCustomer = 10001, nextTxn = 1001;
	private HttpServer http;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
		String data = args.length > 1 ? args[1] : "stubs/server/catalogue.txt";
		RechargeServer server = start(port, data);
		System.out.println("Recharge server stand-in on http://127.0.0.1:" + server.port() + "/ (data: " + data + ")");
	}

	/** Loads the data file and starts serving on 127.0.0.1:port (0 picks a free port). */
	public static RechargeServer start(int port, String dataFile) throws IOException {
		final RechargeServer server = new RechargeServer();
		server.load(dataFile);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				server.handle(exchange);
			}
		});
		server.http.start();
		return server;
	}

	public void stop() { http.stop(0); }

	// ---- accessors for tests ----

	public int port() { return http.getAddress().getPort(); }

	/** Every request received so far, raw path plus "?" and raw query, in order. */
	public synchronized List<String> requests() { return new ArrayList<String>(requests); }

	/** The OTP of the latest card payment (also printed on the console). */
	public synchronized String lastOtp() { return lastOtp; }

	/** Id of the latest transaction opened (card) or completed (wallet). */
	public synchronized String lastTransactionId() { return lastTxnId; }

	/** Wallet balance of an account given by mobile number or email, -1 when unknown. */
	public synchronized long balance(String mobileOrEmail) {
		Account a = findAccount(mobileOrEmail);
		return a == null ? -1 : a.balance;
	}

	public synchronized void setBalance(String mobileOrEmail, long balance) { findAccount(mobileOrEmail).balance = balance; }

	/** The customer_registrationID of an account, null when unknown. */
	public synchronized String customerId(String mobileOrEmail) {
		Account a = findAccount(mobileOrEmail);
		return a == null ? null : a.id;
	}

	/** An account's last completed recharge as "mobile|operator|value", or null. */
	public synchronized String lastRecharge(String mobileOrEmail) {
		Account a = findAccount(mobileOrEmail);
		return a == null ? null : join(a.last);
	}

	/** A device's last completed recharge as "mobile|operator|value", or null (a "New" device). */
	public synchronized String deviceLastRecharge(String imei) { return join(devices.get(imei)); }

	// ---- request handling ----

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		String query = ex.getRequestURI().getRawQuery();
		requests.add(query == null ? path : path + "?" + query);
		System.out.println("[server] " + ex.getRequestMethod() + " " + path.replaceFirst("/pswd/[^/]*", "/pswd/***"));
		Map<String, String> q = parseQuery(query);
		// Form fields posted in the body count as query parameters (the card's are posted)
		ByteArrayOutputStream posted = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = ex.getRequestBody().read(buffer)) > 0;)
			posted.write(buffer, 0, n);
		q.putAll(parseQuery(new String(posted.toByteArray(), UTF8)));
		String body = null;
		String type = path.startsWith("/services/") ? XML : JSON;
		int code = 200;
		try {
			if (path.equals("/services/imeiCheck"))
				body = imeiCheck(q);
			else if (path.equals("/services/submitRechargeTransaction"))
				body = submitCardPayment(q);
			else if (path.equals("/services/doRecharge"))
				body = completeCardPayment(q);
			else if (path.equals("/services/doRechargeThrouPaytmcash"))
				body = walletPayment(q);
			else if (path.startsWith(AUTH))
				body = auth(path.substring(AUTH.length()));
			else if (path.equals("/getPaytmCashDetails.html"))
				body = walletBalance(q);
			else if (path.equals("/process_promocode.html"))
				body = promoCheck(q);
			else if (path.equals("/getOperCircleList.html"))
				body = operatorDetails(q);
			else if (path.equals("/getoplist"))
				body = nameList("mobile");
			else if (path.equals("/getdclist"))
				body = nameList("datacard");
			else if (path.equals("/getdthlist"))
				body = nameList("dth");
			else if (path.equals("/getCircleList.html"))
				body = nameList("circle");
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			body = "Internal error";
			type = "text/plain; charset=utf-8";
		}
		if (body == null) {
			code = 404;
			body = "Not found";
			type = "text/plain; charset=utf-8";
		}
		byte[] bytes = body.getBytes(UTF8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	// id 1: "New", or "Existing" with the device's last completed recharge
	private String imeiCheck(Map<String, String> q) {
		String imei = param(q, "imei");
		currentImei = imei;
		String[] last = devices.get(imei);
		String[] shown = last == null ? new String[] { "", "", "" } : last;
		return "<status>Success</status>" + tag("userType", last == null ? "New" : "Existing")
				+ tag("upgrade", upgrade(param(q, "appVersion"))) + tag("newAppVer", appVersion) + tag("installURL", installUrl)
				+ "<lastTransaction>" + tag("mobileNumber", shown[0]) + tag("operatorName", shown[1])
				+ tag("rechargeValue", shown[2]) + "</lastTransaction>";
	}

	// "1" when the sent major number is older than the current version's, "2" when only the
	// minor or patch number is older, "0" otherwise (the same, newer, or not a version)
	private String upgrade(String sent) {
		try {
			String[] s = (sent + ".0.0").split("\\."), c = (appVersion + ".0.0").split("\\.");
			for (int i = 0; i < 3; i++) {
				int d = Integer.parseInt(s[i].trim()) - Integer.parseInt(c[i].trim());
				if (d != 0)
					return d > 0 ? "0" : i == 0 ? "1" : "2";
			}
		} catch (NumberFormatException e) {
			// not a version: no upgrade asked
		}
		return "0";
	}

	// ids 4 and 5: user/{id}/pswd/{pswd} or user/{mobile}/pswd/{pswd}/getfields&email={email}
	private String auth(String rest) {
		String[] parts = rest.split("/", -1);
		if (parts.length == 3 && parts[1].equals("pswd"))
			return signIn(decode(parts[0]).trim(), decodeAgain(decode(parts[2])));
		if (parts.length == 4 && parts[1].equals("pswd") && parts[3].startsWith("getfields&email="))
			return signUp(decode(parts[0]).trim(), decode(parts[2]), decode(parts[3].substring(16)).trim());
		return null;
	}

	private String signIn(String id, String password) {
		Account a = findAccount(id);
		if (a == null)
			return "{\"failed\":\"error username does not exists\"}";
		if (!a.password.equals(password))
			return "{\"failed\":\"Invalid Password\"}";
		return signedIn(a);
	}

	private String signUp(String mobile, String password, String email) {
		String reason = null;
		if (!mobile.matches("\\d{10}"))
			reason = "Please enter a valid 10 digit mobile number";
		else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			reason = "Please enter a valid email address";
		else if (password.length() == 0)
			reason = "Please enter a password";
		else if (findAccount(mobile) != null)
			reason = "Mobile number already registered";
		else if (findAccount(email) != null)
			reason = "Email already registered";
		if (reason != null)
			return "{\"status\":\"failure\",\"message\":" + js(reason) + "}";
		Account a = new Account(String.valueOf(nextCustomer++), mobile, email, password, email.substring(0, email.indexOf('@')), 0);
		accounts.add(a);
		return signedIn(a);
	}

	private String signedIn(Account a) {
		String session = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Integer.toHexString(sessions.size());
		sessions.put(session, a.id);
		return "{\"sessionID\":" + js(session) + ",\"customer_registrationID\":" + js(a.id) + ",\"nickName\":"
				+ js(a.nick) + ",\"status\":\"Success\",\"mobile\":" + js(a.mobile) + ",\"email\":" + js(a.email) + "}";
	}

	// id 6: the balance of a signed-in customer; an unknown session gives an empty "0"
	private String walletBalance(Map<String, String> q) {
		String customer = sessions.get(param(q, "sessionID"));
		if (customer == null || !customer.equals(param(q, "customerID")))
			return "{\"0\":{},\"error\":\"Invalid session\"}";
		return "{\"0\":{\"PaytmcashBalance\":" + js(String.valueOf(byId(customer).balance)) + "}}";
	}

	// id 11: the discount is capped at totalAmount when that is a positive number
	private String promoCheck(Map<String, String> q) {
		Promo p = findPromo(param(q, "promocode"));
		if (p == null)
			return "{\"valid\":false,\"discount\":\"0\",\"instant\":false,\"promo_id\":\"\",\"message\":\"Invalid promo code\"}";
		long discount = p.discount;
		long total = number(param(q, "totalAmount"));
		if (total > 0 && total < discount)
			discount = total;
		return "{\"valid\":true,\"discount\":" + js(String.valueOf(discount)) + ",\"instant\":" + p.instant
				+ ",\"promo_id\":" + js(p.id) + ",\"message\":\"Promo code applied\"}";
	}

	// id 12: pay from the wallet, less an instant promo's discount
	private String walletPayment(Map<String, String> q) {
		Account a = byId(param(q, "customerID"));
		if (a == null)
			return status("Failure", "Unknown customer, please sign in again");
		String password = param(q, "pswd");
		if (!password.equals(a.password) && !password.equals(a.password.trim()))
			return status("Failure", "Invalid password");
		String error = rechargeError(q);
		if (error != null)
			return status("Recharge Failure", error);
		long value = number(param(q, "rcv"));
		Promo p = findPromo(param(q, "promoCode"));
		long charge = charge(value, p);
		if (a.balance < charge)
			return status("Payment Failure", "Insufficient balance: Rs. " + a.balance + " available, Rs. " + charge + " needed");
		a.balance -= charge;
		lastTxnId = "T" + nextTxn++;
		return status("Success", complete(a, currentImei, param(q, "msisdn"), param(q, "operatorName"), value, p, lastTxnId));
	}

	// id 2: check the card, open a transaction and send its OTP (here: to the console)
	private String submitCardPayment(Map<String, String> q) {
		String error = rechargeError(q);
		if (error == null)
			error = cardError(param(q, "ccNo").trim(), param(q, "expDate").trim(), param(q, "cvv").trim());
		if (error != null)
			return status(error, error); // the app shows a failed status as it is
		Txn t = new Txn();
		t.id = lastTxnId = "T" + nextTxn++;
		t.customerId = param(q, "customerID");
		t.msisdn = param(q, "msisdn");
		t.operator = param(q, "operatorName");
		t.value = number(param(q, "rcv"));
		t.promo = findPromo(param(q, "promoCode"));
		t.otp = lastOtp = String.valueOf(100000 + random.nextInt(900000));
		t.device = currentImei;
		t.created = System.currentTimeMillis();
		txns.put(t.id, t);
		String card = param(q, "ccNo").trim(), last4 = card.substring(12);
		// A listed bank sends the OTP itself and its message is shown; the others' is asked for by SMS
		String[] bank = { "", "Demo Bank", "" };
		for (String[] b : banks) {
			if (card.startsWith(b[0]))
				bank = b;
		}
		System.out.println("OTP for transaction " + t.id + ": " + t.otp + " (Rs. " + charge(t.value, t.promo) + ", card ending " + last4 + ")");
		return "<status>Success</status><otpDetails>" + tag("bankName", bank[1]) + tag("cardNumber", last4)
				+ tag("payTMTransactionId", t.id) + tag("smsNumber", "56767") + tag("smsKeyword", "OTP")
				+ tag("otpValidity", "10 minutes") + tag("defaultmessage", bank[2]) + "</otpDetails>";
	}

	private static String cardError(String card, String exp, String cvv) {
		if (!card.matches("\\d{16}"))
			return "Invalid card number";
		if (!exp.matches("\\d{4}") || Integer.parseInt(exp.substring(0, 2)) < 1 || Integer.parseInt(exp.substring(0, 2)) > 12)
			return "Invalid expiry date";
		Calendar now = Calendar.getInstance();
		int today = (now.get(Calendar.YEAR) % 100) * 100 + now.get(Calendar.MONTH) + 1;
		if (Integer.parseInt(exp.substring(2)) * 100 + Integer.parseInt(exp.substring(0, 2)) < today)
			return "Card expired";
		if (!cvv.matches("\\d{3}"))
			return "Invalid CVV";
		return null;
	}

	// id 3: complete an open card transaction when the OTP matches
	private String completeCardPayment(Map<String, String> q) {
		Txn t = txns.get(param(q, "paytmId").trim());
		if (t == null || !t.customerId.equals(param(q, "customerID")))
			return status("Failure", "Unknown transaction");
		if (t.done)
			return status("Failure", "Transaction " + t.id + " is already complete");
		if (System.currentTimeMillis() - t.created > OTP_VALIDITY_MS)
			return status("Failure", "OTP expired, please make the payment again");
		if (!t.otp.equals(param(q, "otp").trim()))
			return status("Failure", "Invalid OTP, please try again");
		t.done = true;
		return status("Success", complete(byId(t.customerId), t.device, t.msisdn, t.operator, t.value, t.promo, t.id));
	}

	// Records a completed recharge for the customer and the device, credits a cashback promo
	private String complete(Account a, String device, String msisdn, String operator, long value, Promo p, String id) {
		String[] last = { msisdn, operator, String.valueOf(value) };
		if (device != null && (devices.containsKey(device) || (device.trim().length() > 0 && !device.equals("null"))))
			devices.put(device, last);
		String msg = "Recharge of Rs. " + value + " for " + msisdn + " (" + operator + ") is successful.";
		if (a != null) {
			a.last = last;
			if (p != null && !p.instant) {
				a.balance += p.discount;
				msg += " Rs. " + p.discount + " cashback added to your wallet.";
			}
		}
		return msg + " Transaction ID " + id;
	}

	// Checks operator, amount and number of a recharge; null when fine
	private String rechargeError(Map<String, String> q) {
		Operator op = findOperator(param(q, "operatorName"));
		if (op == null)
			return "Unknown operator " + param(q, "operatorName");
		long value = number(param(q, "rcv"));
		if (value <= 0)
			return "Invalid recharge amount";
		if (value < number(op.min))
			return "Minimum recharge for " + op.name + " is Rs. " + op.min;
		String msisdn = param(q, "msisdn").trim();
		if (op.kind.equals("dth") ? msisdn.length() == 0 : !msisdn.matches("\\d{10}"))
			return "Invalid number " + msisdn;
		return null;
	}

	private static long charge(long value, Promo p) {
		return p != null && p.instant ? Math.max(0, value - p.discount) : value;
	}

	// ids 13-15: product_type 1 mobile, 2 DTH, 3 data card
	private String operatorDetails(Map<String, String> q) {
		String type = param(q, "product_type");
		String kind = type.equals("1") ? "mobile" : type.equals("2") ? "dth" : type.equals("3") ? "datacard" : "";
		String only = param(q, "operator");
		StringBuffer sb = new StringBuffer("{\"operators\":[");
		boolean first = true;
		for (Operator op : operators) {
			if (!op.kind.equals(kind) || (only.length() > 0 && !only.equalsIgnoreCase("ALL") && !only.equalsIgnoreCase(op.name)))
				continue;
			sb.append(first ? "" : ",").append("{\"name\":").append(js(op.name)).append(",\"min_recharge\":").append(js(op.min))
					.append(",\"recharge_amount\":[");
			for (int i = 0; i < op.amounts.length; i++)
				sb.append(i > 0 ? "," : "").append(js(op.amounts[i]));
			sb.append("],\"isPostPaid\":").append(op.postPaid).append(",\"isSpecial\":").append(op.special).append("}");
			first = false;
		}
		return sb.append("]}").toString();
	}

	// ids 7 and 9: the operator names plus one "operator_name" value; id 8: each value the JSON
	// text of an object with "operator"; id 10: the circles plus one "Circle Name" value.
	// Keys are "0", "1", ...
	private String nameList(String kind) {
		List<String> values = new ArrayList<String>();
		if (kind.equals("circle")) {
			values.add("Circle Name");
			values.addAll(circles);
		} else if (!kind.equals("dth")) {
			values.add("operator_name");
		}
		for (Operator op : operators) {
			if (op.kind.equals(kind))
				values.add(kind.equals("dth") ? "{\"operator\":" + js(op.name) + "}" : op.name);
		}
		StringBuffer sb = new StringBuffer("{");
		for (int i = 0; i < values.size(); i++)
			sb.append(i > 0 ? "," : "").append(js(String.valueOf(i))).append(":").append(js(values.get(i)));
		return sb.append("}").toString();
	}

	// ---- lookups ----

	private Account findAccount(String mobileOrEmail) {
		String id = mobileOrEmail == null ? "" : mobileOrEmail.trim();
		for (Account a : accounts) {
			if (a.mobile.equals(id) || a.email.equalsIgnoreCase(id))
				return a;
		}
		return null;
	}

	private Account byId(String customerId) {
		for (Account a : accounts) {
			if (a.id.equals(customerId))
				return a;
		}
		return null;
	}

	// An active promo by its code or its promo_id (the app sends the promo_id with a payment)
	private Promo findPromo(String codeOrId) {
		String s = codeOrId.trim();
		for (Promo p : promos) {
			if (p.active && s.length() > 0 && (p.code.equalsIgnoreCase(s) || p.id.equals(s)))
				return p;
		}
		return null;
	}

	private Operator findOperator(String name) {
		for (Operator op : operators) {
			if (op.name.equalsIgnoreCase(name.trim()))
				return op;
		}
		return null;
	}

	// ---- data file ----

	private void load(String file) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(file), UTF8);
		for (int n = 0; n < lines.size(); n++) {
			String line = lines.get(n).trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			String[] f = line.split("\\s*\\|\\s*", -1);
			try {
				loadLine(f);
			} catch (RuntimeException e) {
				throw new IOException(file + ":" + (n + 1) + ": bad line: " + line, e);
			}
		}
	}

	private void loadLine(String[] f) {
		String kind = f[0];
		if (kind.equals("app")) {
			appVersion = f[1];
			installUrl = f[2];
		} else if (kind.equals("mobile") || kind.equals("dth") || kind.equals("datacard")) {
			operators.add(new Operator(f));
		} else if (kind.equals("circle")) {
			circles.add(f[1]);
		} else if (kind.equals("promo")) {
			promos.add(new Promo(f));
		} else if (kind.equals("account")) {
			accounts.add(new Account(String.valueOf(nextCustomer++), f[1], f[2], f[3], f[4], Long.parseLong(f[5])));
		} else if (kind.equals("device")) {
			devices.put(f[1], new String[] { f[2], f[3], f[4] });
		} else if (kind.equals("bank")) {
			banks.add(new String[] { f[1], f[2], f[3] });
		} else {
			throw new IllegalArgumentException("unknown kind " + kind);
		}
	}

	// ---- text helpers ----

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = decode(eq < 0 ? pair : pair.substring(0, eq));
			if (!q.containsKey(key))
				q.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return q;
	}

	private static String param(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v;
	}

	// Plain UTF-8 percent-decoding ("+" stays "+"), as CommonFeedRetriever.encodeParam encodes
	private static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			int hi = i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1;
			int lo = i + 2 < s.length() ? Character.digit(s.charAt(i + 2), 16) : -1;
			if (s.charAt(i) == '%' && hi >= 0 && lo >= 0) {
				out.write(hi * 16 + lo);
				i += 2;
			} else {
				byte[] b = s.substring(i, i + 1).getBytes(UTF8);
				out.write(b, 0, b.length);
			}
		}
		return new String(out.toByteArray(), UTF8);
	}

	// The sign-in page URL-encodes the password before the request layer encodes it again
	private static String decodeAgain(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) { // a malformed "%" sequence: take it as it is
			return s;
		}
	}

	private static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// A JSON string, non-ASCII escaped so that the device's default charset does not matter
	private static String js(String s) {
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String tag(String name, String value) {
		return "<" + name + ">" + esc(value) + "</" + name + ">";
	}

	private static String status(String status, String message) {
		return tag("status", status) + tag("statusMessage", message);
	}

	private static String join(String[] last) { // "mobile|operator|value"
		return last == null ? null : last[0] + "|" + last[1] + "|" + last[2];
	}
}
