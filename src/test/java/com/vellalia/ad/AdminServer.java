package com.vellalia.ad;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;

/** The admin API on loopback for tests: keeps each statistic's query; mobad.url points at it. */
public class AdminServer extends ExternalResource {
	private final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
	private HttpServer server;

	@Override
	protected void before() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Admin/Api", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.setProperty("mobad.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/Admin/Api");
	}

	/** The next n queries, in any order (each is sent on its own thread). */
	public Set<String> take(int n) throws InterruptedException {
		Set<String> got = new HashSet<>();
		for (int i = 0; i < n; i++) {
			String query = queries.poll(10, TimeUnit.SECONDS);
			if (query == null) {
				break;
			}
			got.add(query);
		}
		return got;
	}

	@Override
	protected void after() {
		System.clearProperty("mobad.url");
		server.stop(0);
	}
}
