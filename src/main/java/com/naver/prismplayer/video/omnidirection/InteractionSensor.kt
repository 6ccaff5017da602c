package com.naver.prismplayer.video.omnidirection

/**
 * 360도 오디오/비디오 재생과 관련 기능을 제어하기 위해 이용 가능한 센서 종류입니다.
 *
 * @property [ROTATION_VECTOR] [android.hardware.Sensor.TYPE_ROTATION_VECTOR] 센서를 이용합니다.
 * @property [ACCEL_GYRO] 가속도([android.hardware.Sensor.TYPE_ACCELEROMETER]) 및 자이로스코프([android.hardware.Sensor.TYPE_GYROSCOPE]) 센서를 조합하여 이용합니다.
 */
enum class InteractionSensor {
    /**
     * A single fused sensor, while ACCEL_GYRO needs two sensors together.
     */
    ROTATION_VECTOR,
    ACCEL_GYRO;
}
