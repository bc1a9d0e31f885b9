package com.dalrera.jyt;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.FreightServer;

/** A test against the server stand-in: started on 127.0.0.1 before each test, stopped after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected FreightServer server;

	@Before
	public void startServerStandIn() throws Exception {
		server = FreightServer.start();
	}

	@After
	public void stopServerStandIn() throws Exception {
		AppDriver.stop(server);
	}
}
