/*
 * Watches the accelerometer and calls OnShakeListener.onShake once a burst of movement is followed
 * by more than 300 ms of stillness. start registers this object for sensor events at normal rate;
 * each onSensorChanged compares truncated integer readings with the previous sample and moves
 * between STATE_NONE, STATE_STILL and STATE_MOVING.
 */
package shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Calendar;

/**
 * 检测用户摇一摇行为，并给监听器发出通知
 */
public class ShakeDetector implements SensorEventListener {

    // 监听摇一摇的回调接口
    public interface OnShakeListener {
        public void onShake();
    }

    public OnShakeListener listener; // 这是我们的监听器实例

    public long lastShakeTime = 0; // 上一次摇一摇的时间
    public final int shakeIntervalMs = 300; // 短时间内视作同一次摇一摇
    public SensorManager sensorManager; // 传感器管理器
    public Sensor accelerometer; // 加速度传感器

    public boolean paused = false; // 如果要暂停检测就把此变量置为true
    /**
     * Set when movement drops below the threshold; the shake is reported only once a later still
     * sample arrives more than shakeIntervalMs after that moment.
     */
    public boolean pending = false; // 有一次摇一摇事件尚在判定中

    public final int STATE_NONE = 0;
    public final int STATE_STILL = 1;
    public final int STATE_MOVING = 2;

    public int state = STATE_NONE; // 当前状态：初始、静止或移动

    public int lastX, lastY, lastZ; // 上一次的三轴加速度
    public java.util.Calendar calendar; // 获取系统时间要用到的日历

    // 构造函数
    public ShakeDetector(Context ctx) {
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE); // 从系统服务中获得传感器管理器
        if (sensorManager != null) {
            // 从传感器管理器中获得加速度传感器
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // TYPE_ACCELEROMETER
        }
    }

    // 复位初始状态
    private void reset() {
        state = STATE_NONE;
        pending = false;
        // Zeroing the last readings is harmless because STATE_NONE turns the next sample into a
        // baseline only.
        lastX = 0; lastY = 0; lastZ = 0;
    }

    // 开始检测传感器变化，调了本方法之后onSensorChanged方法就可以不断接到传感器变化的回调消息了
    public void start() {
        reset();

        if (sensorManager != null) {
            // 给传感器管理器的实例登记一个监听器，3个参数分别是：监听器实例、监听的传感器、采样间隔（0 1 2 3分别对应最快、游戏、界面、普通）
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    // 停止检测传感器变化
    public void stop() {
        // Clearing the listener means a later start reports nothing until setOnShakeListener is
        // called again.
        setOnShakeListener(null);

        if (sensorManager != null) {
            // 当不再使用传感器时用此方法将其登记注销
            sensorManager.unregisterListener(this, accelerometer);
        }
    }

    // 设置监听器，以便在用户摇一摇时在onShake方法中接收通知事件
    public void setOnShakeListener(OnShakeListener sl) {
        listener = sl;
    }

    // 实现SensorEventListener接口的子类必须实现此方法来响应传感器精度变化
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // 实现SensorEventListener接口的子类必须实现此方法来响应传感器数据变化
    @Override
    public void onSensorChanged(SensorEvent se) {
        if (se.sensor == null) { // 传感器为空？
            return;
        } else if (paused) { // 或者已停用本检测器？
            // Resetting on every paused event means the first sample after unpausing only becomes
            // a new baseline.
            reset(); return;
        } else if (se.sensor.getType() != Sensor.TYPE_ACCELEROMETER) { // 或者不是加速度传感器？
            return;
        }
        // Casting truncates each float toward zero, so 9.8 becomes 9 and -0.7 becomes 0.
        int x = (int)se.values[SensorManager.DATA_X]; // X轴加速度
        int y = (int)se.values[SensorManager.DATA_Y]; // Y轴加速度
        int z = (int)se.values[SensorManager.DATA_Z]; // Z轴加速度
        // Deltas are integers, so magnitude is 0, 1, about 1.41 or more; exceeding 1.4 needs two
        // axes changing by 1 or one axis by 2, e.g. deltas (1,1,0) give 1.414.
        double threshold = 1.4; // 这是触发摇一摇事件所需的移动幅度阈值

        calendar = java.util.Calendar.getInstance();
        long time = calendar.getTimeInMillis(); // 获取当前的时间戳
        int sec = calendar.get(java.util.Calendar.SECOND); // 获取秒数
        if (state == STATE_NONE) { // 如果当前还是初始状态
            lastShakeTime = time;
            state = STATE_STILL; // 切换状态
        }
        else {
            int deltaX = Math.abs(lastX - x); // X轴加速度偏移量
            int deltaY = Math.abs(lastY - y); // Y轴加速度偏移量
            int deltaZ = Math.abs(lastZ - z); // Z轴加速度偏移量
            double magnitude = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ); // 计算三维加速度变化的“向量”
            if (magnitude > threshold) { // 移动幅度超过阈值吗？
                state = STATE_MOVING; // 有移动!!!
            } else { // 尚未达到阈值
                if (state == STATE_MOVING) { // 如果之前是处于移动状态
                    // Marks when movement ended; since time minus lastShakeTime is 0 here, the
                    // check below cannot fire on this same sample.
                    lastShakeTime = time; pending = true;
                }
                // Example: movement ends at t=1000, still samples at 1200 and 1350 give 200 and
                // 350, so the 1350 sample fires onShake and clears pending; if movement resumes
                // first, the next still sample restarts the wait.
                if (pending && time - lastShakeTime > shakeIntervalMs) { // 目前处于无动作状态
                    pending = false; // 已经超过摇一摇的判定间隔，此次摇一摇的行为已经终止
                    if (listener != null) { // 如果已设置回调对象
                        listener.onShake(); // 则调用其中的用户摇一摇的行为处理函数
                    }
                }
                state = STATE_STILL; // 切换状态
            }
        }
        lastX = x; lastY = y; lastZ = z; // 更新之前的加速度数据
    }
}
