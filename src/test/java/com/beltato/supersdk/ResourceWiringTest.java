package com.beltato.supersdk;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceWiringTest {

    @Test
    public void inflatesLayoutAndFindsViewByName() {
        ReflectResource res = ReflectResource.getInstance(RuntimeEnvironment.getApplication());
        View layout = res.getLayoutView("pay_toast_bg_layout");
        assertTrue(res.getWidgetView(layout, "pay_toast_message_tv") instanceof TextView);
    }
}
