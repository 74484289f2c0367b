package com.s4d.apps.appgroups.utiles;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utiles {

	// Abre la url en el navegador
	public static void invokeWebBrowser(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
