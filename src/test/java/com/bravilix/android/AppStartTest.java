package com.bravilix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilix.android.FragmentLink.frag_link;
import com.bravilix.android.MainClasses.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app starts on its launcher activity with the toolbar, the URL and Saved tabs and the
 * link screen. Also the README's start command: it writes a screenshot of that screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsOnTheLinkScreen() throws Exception {
        MainActivity activity = AppHost.start(null).get();

        CustomTabLayout tabs = activity.findViewById(R.id.tablayput);
        assertEquals(2, tabs.getTabCount());
        assertEquals("URL", tabs.getTabAt(0).getText().toString());
        assertEquals("Saved", tabs.getTabAt(1).getText().toString());
        assertTrue(AppHost.linkScreen(activity) instanceof frag_link);

        RecyclerView rec = activity.findViewById(R.id.rec);
        View row0 = rec.getLayoutManager().findViewByPosition(0);
        assertNotNull(row0.findViewById(R.id.txt_link));
        assertEquals("Paste", ((Button) row0.findViewById(R.id.btn_paste)).getText().toString());
        assertEquals("Download", ((Button) row0.findViewById(R.id.btn_download)).getText().toString());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }
}
