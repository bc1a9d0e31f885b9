package com.dalrera.jyt;

import com.dalrera.jyt.db.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.FreightServer;

/** A test against the server stand-in: started on 127.0.0.1 before each test, stopped after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected FreightServer server;

	@Before
	public void startServerStandIn() throws Exception {
		server = FreightServer.start();
		AppDriver.countRequests();
		// DBManager keeps its database for the process, while each test has a new application.
		ReflectionHelpers.setStaticField(DBManager.class, "dbManager", null);
	}

	@After
	public void stopServerStandIn() throws Exception {
		if (server != null) {
			AppDriver.stop(server);
		}
	}
}
