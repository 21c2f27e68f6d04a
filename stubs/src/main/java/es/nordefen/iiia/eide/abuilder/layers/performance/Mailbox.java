/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.abuilder.layers.performance;

import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * Runs the calls posted to it in order on a thread of its own, from start() until close().
 */
class Mailbox implements Runnable {

	private static final Logger logger = Logger.getLogger(Mailbox.class);

	private final String name;
	private final LinkedList<Runnable> queue = new LinkedList<Runnable>();
	private boolean started;
	private boolean closed;

	Mailbox(String name) {
		this.name = name;
	}

	synchronized void post(Runnable call) {
		if (!closed) {
			queue.add(call);
			notifyAll();
		}
	}

	synchronized void start(Runnable first) {
		if (!started && !closed) {
			started = true;
			queue.addFirst(first);
			Thread thread = new Thread(this, name);
			thread.setDaemon(true);
			thread.start();
		}
	}

	synchronized void close() {
		closed = true;
		queue.clear();
		notifyAll();
	}

	public void run() {
		while (true) {
			Runnable call;
			synchronized (this) {
				while (queue.isEmpty() && !closed) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (closed) {
					return;
				}
				call = queue.removeFirst();
			}
			try {
				call.run();
			} catch (Throwable t) {
				logger.error(name + " failed", t);
			}
		}
	}
}
