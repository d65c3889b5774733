/*
 * Checks the helpers that build a recording line and translate between TV-Browser's channel IDs
 * and the videotimer's names. The expected channel names and numbers come from Sender.txt and
 * TvGenialScript.txt in a fresh folder copied by Jobs.start.
 */
package belberel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import devplugin.Date;

import org.junit.jupiter.api.Test;

class TimerUtilTest {

    @Test
    void rulesOfTheRecordingLine() throws Exception {
        // The TimerClient has no socket, so the work runs in local mode on the copied folder.
        TimerWork work = new TimerWork(Jobs.start().toString(), new TimerClient());
        TimerUtil util = new TimerUtil(work);
        // 23:15 plus 100 minutes wraps past midnight to 00:55:00.
        assertEquals("00:55:00", util.getEndTime(Jobs.program("ZDF", 1, 23, 15, 100, "Film")));
        // Umlauts and ß become two letters (ö to oe, ß to ss), spaces become underscores, and the
        // day's dots become hyphens.
        assertEquals("Der_Koenig_ueber_Muenchen_Aerger_Oel_Uebel_Strasse_01-02-2026",
                util.getRecordName("Der König über München Ärger Öl Übel Straße", "01.02.2026"));
        assertArrayEquals(new String[][]{{"DasErste", "1"}, {"ZDF", "2"}, {"ProSieben", "7"}},
                work.readChannelVideotimer());
    }

    @Test
    void convertsVideotimerEntries() throws Exception {
        TimerUtil util = new TimerUtil(new TimerWork(Jobs.start().toString(), new TimerClient()));
        assertEquals(new Date(2026, 12, 24), util.convertStringToDate("24.12.2026"));
        // Pro7 is turned into ProSieben, and the start time is cut to HH:mm.
        assertEquals("ProSieben_20:15", util.generatedID("20:15:00", "Pro7"));
        assertArrayEquals(new String[]{"ZDF", "2"}, util.convertChannelVideotimer("ZDF"));
        assertEquals("ARD", util.convertTVtoVideo("DasErste"));
        assertEquals("DasErste", util.convertVideotoTV("ard"));
        // A channel with no videotimer entry gives null.
        assertNull(util.convertTVtoVideo("Arte"));
    }
}
