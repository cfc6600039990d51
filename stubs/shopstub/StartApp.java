package shopstub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalroren.turkmenkalkan.MainActivity;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.WelcomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part (Robolectric stands in for the device): starts the shop server stand-in,
 * launches the app from its launcher activity, waits for the home screen, prints what it shows
 * and saves a picture of it to target/home.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        ShopServer.start();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager banners = main.findViewById(R.id.banner_pager);
        long deadline = System.currentTimeMillis() + 15000;
        while (tabs.getTabCount() < 3 || banners.getAdapter().getCount() == 0) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("the home screen did not load");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // let the images arrive
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = main.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Banners: " + banners.getAdapter().getCount()
                + "; picture of the screen: target/home.png");
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
