/*
 * Runnable that tags its thread name and then runs one clean-up query on the chat database,
 * catching each step's failure separately so a naming error does not block the query.
 */
package com.renlenix.service;

import com.renlenix.database.ChatDatabase;
import com.renlenix.utils.DebugLogger;

public class DatabaseMaintenanceTask implements Runnable{
	private ChatDatabase database;

	DatabaseMaintenanceTask(ChatDatabase database) {
		this.database = database;
	}

	@Override
	public void run() {
		// name the thread
		try {
			String threadName = Thread.currentThread().getName();
			// Appends the class name, so "pool-1-thread-1" becomes
			// "pool-1-thread-1-DatabaseMaintenanceTask".
			Thread.currentThread().setName(threadName + "-" + DatabaseMaintenanceTask.class.getSimpleName());
		}
		catch (Exception e) {e.printStackTrace();}

		// run the task
		try {
			DebugLogger.debug("Starting DB Maintenance Task");

			database.countItemsOlderThan(7.0);
		}
		catch (Exception e) {e.printStackTrace();}
	}
}
