/*
 * Runs under Robolectric and checks that the ids held in StringIds and DrawableIds still resolve
 * in the built resources. Each pair of checks looks the resource up once through the constant and
 * once through the raw number, so renaming a resource or letting its pinned id move fails here.
 */
package com.jallevo.educatednumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numeric ids that the code holds resolve to their resources (public.xml pins them). */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {
    @Test
    public void numericStringAndDrawableIdsResolve() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("resourceUpperA", resources.getString(StringIds.resourceUpperA));
        assertEquals("resourceUpperA", resources.getResourceEntryName(0x7f10001b));
        assertNotNull(resources.getDrawable(DrawableIds.resLowerW, null));
        assertEquals("resLowerW", resources.getResourceEntryName(0x7f080087));
    }
}
