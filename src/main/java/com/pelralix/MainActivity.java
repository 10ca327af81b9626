package com.pelralix;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Pantalla principal: el menu (MenuMainFragment) y la lista de favoritos (FavoritosFragment).
 */
public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
