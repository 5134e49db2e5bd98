/*
 * Prints each log message to standard output at once and queues it as a LogElement. A single
 * daemon thread, started when the class loads, takes the elements one by one and writes them. The
 * static error and debug methods put elements on the queue, and run takes them off.
 */
package com.solviren.utils;

import com.solviren.utils.logging.LogElement;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Log implements Runnable {

    private static BlockingQueue<LogElement> queue;

    static {
        init();
    }

    public static void error (String error) {
        System.out.println (error);
        queue.add(new LogElement(error));
    }

    public static void error (Exception e) {
        System.out.println (" " + e);
        e.printStackTrace();
        queue.add(new LogElement(e));
    }

    /**
     * The message gets a prefix, so error("x", e) queues "Logging exception:x" together with e,
     * and e's stack trace is written after it.
     */
    public static void error (String error, Exception e) {
        error = "Logging exception:" + error;
        System.out.println (error);
        e.printStackTrace();
        queue.add(new LogElement(error, e));
    }

    public static void debug (String debug) {
        System.out.println (debug);
        queue.add(new LogElement(debug));
    }

    /**
     * take blocks until an element arrives. A failure is passed back through error, which queues a
     * new element and does not end the loop.
     */
    public void run () {
        System.out.println ("Logger started");
        while (true) {
            try {
                LogElement l = queue.take();
                l.log();
            } catch (InterruptedException ie){
                error ("Exception in tosser:", ie);
            } catch (Exception e) {
                error ("Exception in tosser:", e);
            }
        }
    }

    private static void init ( ) {
        // The queue must exist before the thread starts, because run takes from it at once.
        queue = new LinkedBlockingQueue<LogElement>();
        Thread t = new Thread (new Log());
        // As a daemon, this endless thread does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }
}
