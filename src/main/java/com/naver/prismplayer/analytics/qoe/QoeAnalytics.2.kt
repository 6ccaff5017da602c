package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.api.QoePolicyUri

/**
 * QoE 단독인 경우 테스트할 [Policy]를 제공합니다.
 *
 */
val MOCK_POLICY: Policy = Policy(
    tid = "JWUXmxxnxYB9FZ9Fx9aRXT",
    tidGt = now(),
    tracking = Tracking(
        arrayListOf(
            StatPolicy(
                key = "qoe",
                type = "quality",
                timeTable = arrayListOf(3, 5, 8, 13, 21, 34, 60),
                url = QoePolicyUri.MOCK_QUALITY,
            ),
            StatPolicy(
                key = "qoe",
                type = "error",
                url = QoePolicyUri.MOCK_ERROR,
            ),
        )
    )
)
