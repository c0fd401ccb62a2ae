/*
 * Checks that an alignment item parsed by Gson keeps its match score and writes its timing line
 * with dot decimals even when the default locale uses commas.
 */
package org.renvaren.app.lib.common.ai.aero;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.Locale;

import org.junit.Test;

public class AeroAlignmentResultItemTest {
    @Test
    public void parsedItemGivesTimingLineWithPointsInAnyLocale() {
        AeroAlignmentResultItem item = new Gson().fromJson("{\"source_file\":\"ch1.mp3\",\"filename\":\"verse1.mp3\","
                + "\"text\":\"In the beginning\",\"start\":1.5,\"end\":2.25,\"match_score\":97}", AeroAlignmentResultItem.class);
        assertEquals(97, item.getMatchScore());
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma; the finally block restores the previous
        // default so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.500\t2.250\tverse1", item.getLineForTimingFile());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
