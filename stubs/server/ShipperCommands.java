package server;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * Stand-in for the app's server: the shipper screens' commands (yunba.*, posted as form fields by
 * http/DefaultHttpUtils, the user named by the token). Pictures come as base64 and are answered
 * with their address.
 */
class ShipperCommands {

	static void register(FreightServer server) {
		server.on("yunba.common.v1.upload.image.base64", ShipperCommands::uploadImage);
	}

	/** Keeps the base64 picture "img" and answers its address under /pic/. */
	static Object uploadImage(Call c) {
		c.shipper();
		byte[] data = Base64.getMimeDecoder().decode(c.need("img", "请选择图片"));
		String path = "upload/" + new SimpleDateFormat("yyyyMM").format(new Date()) + "/" + c.store.newId() + ".jpg";
		c.store.files.put(path, data);
		return "https://127.0.0.1:" + FreightServer.PORT + "/pic/" + path;
	}
}
