package com.geetest.gt3unbindsdk.Bind;

/**
 * Stand-in for GeeTest gt3unbindsdk's GtParams: what GT3GtDialogBind puts in the CAPTCHA page URL.
 */
public class GtParams {
	private final String gt, challenge, apiServer, staticServers, result, slide;
	private final int height;

	public GtParams(String gt, String challenge, String apiServer, String staticServers, String result, String slide, int height) {
		this.gt = gt;
		this.challenge = challenge;
		this.apiServer = apiServer;
		this.staticServers = staticServers;
		this.result = result;
		this.slide = slide;
		this.height = height;
	}

	public String getGt() {
		return gt;
	}

	public String getChallenge() {
		return challenge;
	}

	public String getApiServer() {
		return apiServer;
	}

	public String getStaticServers() {
		return staticServers;
	}

	public String getResult() {
		return result;
	}

	public String getSlide() {
		return slide;
	}

	public int getHeight() {
		return height;
	}
}
