/*
 * Checks the mapping between layout tags and layout ids: only the two bound layouts map, any other
 * tag or null gives 0, and getDataBinder refuses a view whose tag is missing or names another
 * layout.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.View;

import com.lornelor.smarthunter.smarthunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Test
    public void layoutTagsMapToTheirLayoutsOnly() {
        assertEquals(R.layout.dialog_rejection_modal, mapper.getLayoutId("layout/dialog_rejection_modal_0"));
        assertEquals(R.layout.fragment_notificationdata, mapper.getLayoutId("layout/fragment_notificationdata_0"));
        assertEquals(0, mapper.getLayoutId("layout/fragment_home_0"));
        assertEquals(0, mapper.getLayoutId(null));
        // fragment_home has no binding, so its id yields null even for a plain view.
        assertNull(mapper.getDataBinder(null, new View(RuntimeEnvironment.getApplication()), R.layout.fragment_home));
    }

    @Test
    public void aViewWithoutItsLayoutTagIsRefused() {
        View view = new View(RuntimeEnvironment.getApplication());
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.dialog_rejection_modal));
        // A tag of the other bound layout does not match the requested id, so the mapper rejects
        // the view as a bad argument.
        view.setTag("layout/fragment_notificationdata_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.dialog_rejection_modal));
    }
}
