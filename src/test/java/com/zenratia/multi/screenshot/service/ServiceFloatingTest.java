/*
 * Tests the capture path. Tapping Capture on the screenshot list asks for the screen-capture
 * grant; a granted result starts ServiceFloating, whose floating Capture button saves one frame
 * from its ImageReader into the store at the display's full size, and the list then shows that
 * file. Setup clears the store and the static HomeActivity.sMediaProjection, then keeps the
 * request the tap sent. Other tests cover a list recreated while the grant was pending and a
 * refused grant; the first also checks that leaving the list stops the running service.
 */
package com.zenratia.multi.screenshot.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.zenratia.multi.screenshot.CaptureImageActivity;
import com.zenratia.multi.screenshot.HomeActivity;
import com.zenratia.multi.screenshot.R;
import com.zenratia.multi.screenshot.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServiceFloatingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File store;
    private ActivityController<CaptureImageActivity> controller;
    private CaptureImageActivity list;
    /**
     * This is the request the Capture tap sent; each test answers it with a result.
     */
    private ShadowActivity.IntentForResult captureRequest;

    @Before
    public void openListAndAskForTheGrant() throws Exception {
        store = Screens.emptyStore();
        // Clearing the static projection keeps one from an earlier test from changing what the
        // Capture tap does.
        HomeActivity.sMediaProjection = null;
        controller = Screens.openList();
        list = controller.get();
        // Screens.tap dispatches real touches at the centre of the word, so the event reaches
        // whatever view lies under "Capture".
        Screens.tap(list.getWindow().getDecorView(), "Capture");
        captureRequest = shadowOf(list).getNextStartedActivityForResult();
    }

    /** The system dialog's grant, as the device would hand it back. */
    private static Intent grant() {
        Bundle grant = new Bundle();
        // The grant intent carries a binder under this extra key; a plain Binder fills it here.
        grant.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        return new Intent().putExtras(grant);
    }

    @Test
    public void grantedCaptureSavesTheScreenFromTheFloatingButton() {
        // receiveResult answers the stored request, so the list's onActivityResult runs with
        // RESULT_OK and the grant.
        shadowOf(list).receiveResult(captureRequest.intent, Activity.RESULT_OK, grant());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceFloating.class.getName(), started.getComponent().getClassName());
        // Only onCreate runs on the service, and the floating button must already be attached to a
        // window at that point.
        ServiceFloating service = Robolectric.buildService(ServiceFloating.class, started).create().get();
        assertTrue(service.floatingButton.isAttachedToWindow());

        Screens.tap(service.floatingButton, "Capture");
        // The device's screen draws one frame into the virtual display.
        Surface screen = service.imageReader.getSurface();
        Canvas canvas = screen.lockCanvas(null);
        canvas.drawColor(Color.GREEN);
        screen.unlockCanvasAndPost(canvas);
        // Idling runs the queued main-thread work so the frame is saved before the store is read.
        shadowOf(Looper.getMainLooper()).idle();

        File[] shots = store.listFiles();
        assertEquals(1, shots.length);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        Bitmap shot = Screens.read(shots[0]);
        assertEquals(metrics.widthPixels, shot.getWidth());
        assertEquals(metrics.heightPixels, shot.getHeight());

        // Pausing and resuming makes the list reload; the new file must now be its one entry, with
        // the grid shown.
        controller.pause().resume();
        GridView grid = list.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getAdapter().getCount());

        // Leaving the list stops the service, which the device reports as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ServiceFloating.class);
        // The stop is read from the recorded stopService call after the full pause, stop and
        // destroy sequence.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        controller.pause().stop().destroy();
        assertEquals(ServiceFloating.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void grantForAListRecreatedMeanwhileStillStartsTheService() {
        // recreate destroys the activity and builds a new one; the result is then delivered to the
        // new instance by request code, as it would be after a configuration change.
        controller.recreate();
        shadowOf(controller.get()).callOnActivityResult(captureRequest.requestCode, Activity.RESULT_OK, grant());
        assertEquals(ServiceFloating.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void refusedCaptureStartsNothing() {
        // A refusal carries no data, so the static projection must stay null and no service start
        // may be recorded.
        shadowOf(list).receiveResult(captureRequest.intent, Activity.RESULT_CANCELED, null);
        assertNull(HomeActivity.sMediaProjection);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
