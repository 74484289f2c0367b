/*
 * Shows a splash screen with a scaled image and a tinted spinner, then after a fixed four-second
 * wait opens PantallaPrincipalActivity and finishes itself. The wait runs on a separate thread.
 * onDestroy sets a volatile flag that the thread checks when it wakes, so a splash destroyed
 * before then launches nothing.
 */
package com.s4d.apps.appgroups;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.s4d.apps.appgroups.utiles.BitmapUtils;

public class PantallaCargaActivity extends AppCompatActivity {

    private Context mContext = PantallaCargaActivity.this;
    private ProgressBar mProgress;
    private ImageView imagen;
    /**
     * Declared volatile because it is written on the main thread in onDestroy and read on the
     * timer thread.
     */
    private volatile boolean cancelado;

    private static final String TAG = PantallaCargaActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Crashlytics.setString("actividad ", TAG);
        }catch (Exception e){
        }

        setContentView(R.layout.activity_pantalla_carga);

        imagen = (ImageView)findViewById(R.id.fondo);

        Display display = getWindowManager().getDefaultDisplay();
        int  width   = display.getWidth();

        // Requests a square bitmap half the screen width on each side: a 1080-pixel width gives
        // (1080/4)*2 = 540, and integer division makes a 1079-pixel width give 538.
        imagen.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.loading, (width/4)*2, (width/4)*2) );

        mProgress = (ProgressBar) findViewById(R.id.progreso);
        // Tints the spinner's indeterminate drawable by multiplying it with a fixed color.
        mProgress.getIndeterminateDrawable().setColorFilter(0xFFE3E2DD,
                PorterDuff.Mode.MULTIPLY);

        // Splash delay before moving on to the main screen, unless the splash is destroyed first
        Thread timer = new Thread()	{
            public void run()
            {
                try
                {
                    sleep(4000);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // This runs even when the sleep is interrupted, so an interrupt only shortens
                    // the wait and still launches the next screen unless the flag is set.
                    if (!cancelado) obtenerDatosServer();
                }
            }
        };
        timer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelado = true;
    }

    /**
     * Passes straight through to lanzarPantallaPrincipal without fetching any data.
     */
    public void obtenerDatosServer(){
        lanzarPantallaPrincipal();
    }
    public void lanzarPantallaPrincipal(){
        Intent i = new Intent(PantallaCargaActivity.this, PantallaPrincipalActivity.class);
        startActivity(i);
        // finish removes the splash from the back stack, so Back from the main screen does not
        // return to it.
        finish();
    }

}
