// Stand-in for the game server's timer: runs the task once, delay seconds after start().
package net.risingworld.api;

public class Timer {
    private final float delay;
    private final Runnable task;

    public Timer(float interval, float delay, int repetitions, Runnable task) {
        this.delay = delay;
        this.task = task;
    }

    public void start() {
        new Thread(() -> {
            try {
                Thread.sleep((long) (delay * 1000));
                task.run();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
    }
}
