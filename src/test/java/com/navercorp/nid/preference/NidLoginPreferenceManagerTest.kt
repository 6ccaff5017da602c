/*
 * Tests the login preference migration against an old NaverLoginPreferenceData file. One test
 * holds NidLoginPreferenceManager's monitor while a migration thread runs and waits until that
 * thread blocks. It then sets a new sign-in, releases the lock and checks that the migration kept
 * the new sign-in. The other test stamps data version 520 and checks that migration copies the old
 * id and restamps 530.
 */
package com.navercorp.nid.preference

import android.content.Context
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.api.model.LoginResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NidLoginPreferenceManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun migrationRunningBesideASignInKeepsTheSignIn() {
        NidAppContext.init(context)
        // An account of the app's former version, in its old per-app file
        context.getSharedPreferences("NaverLoginPreferenceData", Context.MODE_PRIVATE).edit()
            .putString("ACCOUNT_INFO_EFFECTIVE_ID", "olduser").commit()
        val migration = Thread { NidLoginPreferenceManager.checkNeedMigration(null) }
        // Holding the manager's own lock makes the migration thread block on it, so the sign-in
        // lands between its read and its copy.
        synchronized(NidLoginPreferenceManager) {
            migration.start()
            // the migration has found nothing stored yet and waits to copy
            val end = System.currentTimeMillis() + 10000
            while (migration.state != Thread.State.BLOCKED && System.currentTimeMillis() < end) Thread.sleep(5)
            assertEquals(Thread.State.BLOCKED, migration.state)
            // a sign-in lands in between
            NidLoginPreferenceManager.accountInfo = LoginResult().mAccountInfo.apply { mEffectiveId = "newuser" }
        }
        migration.join(10000)
        assertEquals("newuser", NidLoginPreferenceManager.accountInfo.mEffectiveId)
    }

    @Test
    fun anUpgradeFromAnOlderDataVersionCopiesTheOldData() {
        NidAppContext.init(context)
        // a store of this test's own application, stamped by a former version
        NidPreferenceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        NidLoginPreferenceManager.prefDataVersion = 520
        context.getSharedPreferences("NaverLoginPreferenceData", Context.MODE_PRIVATE).edit()
            .putString("ACCOUNT_INFO_EFFECTIVE_ID", "olduser").commit()
        NidLoginPreferenceManager.checkNeedMigration(null)
        assertEquals("olduser", NidLoginPreferenceManager.accountInfoEffectiveId)
        assertEquals(530, NidLoginPreferenceManager.prefDataVersion)
    }
}
