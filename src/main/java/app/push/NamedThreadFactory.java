/*
 * Names each new thread from a "ThreadPoolUtils #" prefix followed by a counter starting at 1;
 * getAndIncrement keeps the numbers distinct when threads are created concurrently.
 */
package app.push;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.text.format.MessageFormatter;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter;

    public NamedThreadFactory() {
        this.threadCounter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, MessageFormatter.format("ThreadPoolUtils #").append(this.threadCounter.getAndIncrement()).toString());
    }
}
