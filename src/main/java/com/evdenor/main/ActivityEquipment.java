/*
 * Equipment screen with three entry points: one image opens the accessories screen, another opens
 * the machine search list, and the search icon opens accessory search through ActivityAccSearch.
 */
package com.evdenor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evdenor.mounting.MachineSearchListActivity;

public class ActivityEquipment extends Activity {
	private ImageView nav_icon_search = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment);
		ImageView mountingClassify = (ImageView) findViewById(R.id.mountingClassify);
		mountingClassify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each image builds an explicit intent to its target class and passes nothing
				// along.
				Intent intent = new Intent();
				intent.setClass(ActivityEquipment.this, ActivityAccessories.class);
				startActivity(intent);
			}
		});
		ImageView machineClassify = (ImageView) findViewById(R.id.machineClassify);
		machineClassify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ActivityEquipment.this,
						MachineSearchListActivity.class);
				startActivity(intent);
			}
		});
		nav_icon_search = (ImageView) findViewById(R.id.nav_icon_search);
		// The shared nav search icon gets the accessories search background here, matching what
		// its click opens.
		nav_icon_search.setBackgroundResource(R.drawable.selector_nav_icon_accessories_search);
		nav_icon_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityAccSearch.startAccSearch(ActivityEquipment.this);
			}
		});
	}

}
