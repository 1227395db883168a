package com.teltator.koreankeyboard.Keyboard

import app.settings.KeyboardSettings
import korean.db.KoreanDatabaseHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KoreanDatabaseHelperTest {
    @Test
    fun copiesAssetAndPrefixSearchKeepsElevenWords() {
        val app = RuntimeEnvironment.getApplication()
        val helper = KoreanDatabaseHelper(app)
        helper.createDatabaseIfNeeded()
        assertTrue(app.getDatabasePath("korean.sqlite").length() > 0)
        helper.searchWordsAndCache(" ㅇㅏ ")
        assertEquals(11, KeyboardSettings.favorites.size)
        assertTrue(KeyboardSettings.favorites.all { it.startsWith("ㅇㅏ") })
        assertEquals(11, KeyboardSettings.history.size)
        helper.searchWordsAndCache("ㅋㅋㅋ")
        assertTrue(KeyboardSettings.favorites.isEmpty())
    }

    @Test
    fun searchWithoutWordTableFindsNothing() {
        KeyboardSettings.favorites.add("ㅇㅏ")
        assertTrue(KoreanDatabaseHelper(RuntimeEnvironment.getApplication()).searchWordsAndCache("ㅇㅏ"))
        assertTrue(KeyboardSettings.favorites.isEmpty())
    }
}
