/*
 * Runs a one-screen empanada order calculator. Fourteen counters, eleven fixed and three for names
 * the user enters, are stepped up and down, and totales multiplies their sum by a unit price and
 * splits it among a number of people. onCreate binds the views, restores or resets the state, and
 * sends all arrow buttons to onClick, while the people and price buttons open numeric dialogs.
 * Every change ends in totales, which reads the counts back from the TextViews, so each counter's
 * only store is its displayed text. Custom rows are filled in order by agregar and emptied from
 * the last one backward by the delete buttons, with opcion counting the rows in use and
 * onSaveInstanceState carrying them across recreation.
 */
package com.veldanor.yoquiero;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

/**
 * The activity is the shared click listener for all arrow buttons; the people, price and delete
 * buttons get their own anonymous listeners.
 */
public class MainActivity extends SherlockActivity implements OnClickListener {

	/**
	 * Each number_ TextView must hold a plain integer, because onClick and totales read it back
	 * with Integer.parseInt and any other text would throw NumberFormatException.
	 */
	TextView gusto1, gusto2, gusto3, totalxpersona,
			number_carne, number_jyq, number_pollo, number_carne_picante,
			number_carne_cc, number_humita, number_atun, number_qyc,
			number_capresse, number_roquefort, number_verdura,
			number_gusto1, number_gusto2, number_gusto3, cant_parcial_1,
			precio_parcial_1;
	/**
	 * Their captions show the entered person count and unit price, and are saved and restored as
	 * text apart from the numeric values.
	 */
	Button personas, precio;
	ImageButton carne_up, carne_down, jyq_up, jyq_down, pollo_up, pollo_down,
			carne_picante_up, carne_cc_up, humita_up, atun_up, qyc_up,
			capresse_up, roquefort_up, verdura_up, carne_picante_down,
			carne_cc_down, humita_down, atun_down, qyc_down, capresse_down,
			roquefort_down, verdura_down, gusto1_down, gusto2_down, gusto3_down,
			gusto1_up, gusto2_up, gusto3_up, gusto1_delete, gusto2_delete, gusto3_delete;
	/**
	 * rotar spins each tapped arrow button, and animacion_locura spins the logo in the
	 * desarrolladores dialog.
	 */
	ImageView logo_rotador;
	Animation rotar, animacion_locura;
	private View rnd_dialog;
	/**
	 * opcion counts the custom rows in use, from 0 to 3, and chooses the row agregar fills next;
	 * every add, delete and reset sets opcion_guardar to the same value, and it is the one saved
	 * under "opcion". cant_gustos is scratch space for onClick, and total_emp holds the last sum
	 * from totales.
	 */
	int cant_personas, cant_gustos, opcion, opcion_guardar, total_emp;
	/**
	 * precio_unitario comes from the price dialog; the two others are derived by totales on every
	 * change.
	 */
	double precio_unitario, precio_x_persona, precio_total;
	boolean publicidad_flag = false;
	/**
	 * Both share zero width and weight 0.85; onCreate gives the row showing a delete button a
	 * 1-pixel left margin and the other rows 10 pixels.
	 */
	LinearLayout.LayoutParams layout_con_boton = new LinearLayout.LayoutParams(0,
	            LinearLayout.LayoutParams.WRAP_CONTENT, 0.85f);
	LinearLayout.LayoutParams layout_sin_boton = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.WRAP_CONTENT, 0.85f);
	/**
	 * Kept so the anonymous listeners can hand the activity to AlertDialog.Builder and EditText,
	 * since this inside them is the listener itself.
	 */
	final Context context = this;

/***********************************************************************************************************************
OnCreate Event.
***********************************************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both layouts must hold every id looked up below, or findViewById returns null and the
		// first call on that view fails.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setContentView(R.layout.activity_main);
		}
		else
		{
			setContentView(R.layout.activity_main_land);
		}
			
		
		getSupportActionBar().setIcon(R.drawable.ic_action_bar);
		
		// Ads are cached on every creation, but shown further down only on a fresh start.
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this);
			
		// The row with a delete button sits closer to its left edge, leaving room for the button
		// beside it.
		layout_con_boton.setMargins(1, 0, 0, 0);
		layout_sin_boton.setMargins(10, 0, 0, 0);
		
		layout_con_boton.gravity = Gravity.CENTER;
		layout_sin_boton.gravity = Gravity.CENTER;
		
		// These rows are locals captured by the delete listeners; agregar looks them up again
		// because it cannot reach them.
		final LinearLayout gusto_add1  = (LinearLayout) findViewById(R.id.gusto1_l);
		final LinearLayout gusto_add2  = (LinearLayout) findViewById(R.id.gusto2_l);
		final LinearLayout gusto_add3  = (LinearLayout) findViewById(R.id.gusto3_l);
		
		carne_up = (ImageButton) findViewById(R.id.carne_up);
		carne_down = (ImageButton) findViewById(R.id.carne_down);
		jyq_up = (ImageButton) findViewById(R.id.jyq_up);
		jyq_down = (ImageButton) findViewById(R.id.jyq_down);
		pollo_up = (ImageButton) findViewById(R.id.pollo_up);
		pollo_down = (ImageButton) findViewById(R.id.pollo_down);
		carne_picante_up = (ImageButton) findViewById(R.id.carne_picante_up);
		carne_cc_up = (ImageButton) findViewById(R.id.carne_cc_up);
		humita_up = (ImageButton) findViewById(R.id.humita_up);
		atun_up = (ImageButton) findViewById(R.id.atun_up);
		qyc_up = (ImageButton) findViewById(R.id.qyc_up);
		capresse_up = (ImageButton) findViewById(R.id.capresse_up);
		roquefort_up = (ImageButton) findViewById(R.id.roquefort_up);
		verdura_up = (ImageButton) findViewById(R.id.verdura_up);
		
		gusto1_up = (ImageButton) findViewById(R.id.gusto1_up);
		gusto2_up = (ImageButton) findViewById(R.id.gusto2_up);
		gusto3_up = (ImageButton) findViewById(R.id.gusto3_up);
		
		carne_picante_down = (ImageButton) findViewById(R.id.carne_picante_down);
		carne_cc_down = (ImageButton) findViewById(R.id.carne_cc_down);
		humita_down = (ImageButton) findViewById(R.id.humita_down);
		atun_down = (ImageButton) findViewById(R.id.atun_down);
		qyc_down = (ImageButton) findViewById(R.id.qyc_down);
		capresse_down = (ImageButton) findViewById(R.id.capresse_down);
		roquefort_down = (ImageButton) findViewById(R.id.roquefort_down);
		verdura_down = (ImageButton) findViewById(R.id.verdura_down);
		
		gusto1_down = (ImageButton) findViewById(R.id.gusto1_down);
		gusto2_down = (ImageButton) findViewById(R.id.gusto2_down);
		gusto3_down = (ImageButton) findViewById(R.id.gusto3_down);
		
		gusto1_delete = (ImageButton) findViewById(R.id.gusto1_delete);
		gusto2_delete = (ImageButton) findViewById(R.id.gusto2_delete);
		gusto3_delete = (ImageButton) findViewById(R.id.gusto3_delete);
		
		// The delete buttons start hidden; later only the last visible custom row shows its own.
		gusto1_delete.setVisibility(View.GONE);
		gusto2_delete.setVisibility(View.GONE);
		gusto3_delete.setVisibility(View.GONE);
		
		personas = (Button) findViewById(R.id.personas);
		precio = (Button) findViewById(R.id.precio);
		
		number_carne = (TextView) findViewById(R.id.number_carne);
		number_jyq = (TextView) findViewById(R.id.number_jyq);
		number_pollo = (TextView) findViewById(R.id.number_pollo);
		number_carne_picante = (TextView) findViewById(R.id.number_carne_picante);
		number_carne_cc = (TextView) findViewById(R.id.number_carne_cc);
		number_humita = (TextView) findViewById(R.id.number_humita);
		number_atun = (TextView) findViewById(R.id.number_atun);
		number_qyc = (TextView) findViewById(R.id.number_qyc);
		number_capresse = (TextView) findViewById(R.id.number_capresse);
		number_roquefort = (TextView) findViewById(R.id.number_roquefort);
		number_verdura = (TextView) findViewById(R.id.number_verdura);
		
		number_gusto1 = (TextView) findViewById(R.id.number_gusto1);
		number_gusto2 = (TextView) findViewById(R.id.number_gusto2);
		number_gusto3 = (TextView) findViewById(R.id.number_gusto3);
		gusto1 = (TextView) findViewById(R.id.gusto1);
		gusto2 = (TextView) findViewById(R.id.gusto2);
		gusto3 = (TextView) findViewById(R.id.gusto3);
		
		totalxpersona = (TextView) findViewById(R.id.totalxpersona);		
		cant_parcial_1 = (TextView) findViewById(R.id.cant_parcial_1);
		precio_parcial_1 = (TextView) findViewById(R.id.precio_parcial_1);
		
		// Both animations load once here and are reused on every tap and every dialog.
		animacion_locura = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animacion_rabiosa);
		rotar = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotar);
		
		// Rebuilds the custom rows from the bundle written by onSaveInstanceState. For example,
		// with 2 saved rows, rows 1 and 2 get their names and counts back, only row 2 shows its
		// delete button and the button margin, and opcion becomes 2 so the next add fills row 3.
		if (savedInstanceState != null) {
			opcion_guardar = savedInstanceState.getInt("opcion");
			cant_personas = savedInstanceState.getInt("cant_personas");
	        precio_unitario = savedInstanceState.getDouble("precio_unitario");
	        personas.setText(savedInstanceState.getString("personas"));
			precio.setText(savedInstanceState.getString("precio"));
	        switch (opcion_guardar) {
			case 0:
				gusto_add1.setVisibility(View.GONE);
		    	gusto_add2.setVisibility(View.GONE);
		    	gusto_add3.setVisibility(View.GONE);
				break;
			case 1:
				// Only the keys written for this row count are read, matching the cases in
				// onSaveInstanceState.
				gusto1.setText(savedInstanceState.getString("gusto1"));
		        number_gusto1.setText(savedInstanceState.getString("number_gusto1"));
		        
		        gusto1_delete.setVisibility(View.VISIBLE);
		        gusto2_delete.setVisibility(View.GONE);
		        gusto3_delete.setVisibility(View.GONE);
		        
		        gusto1.setLayoutParams(layout_con_boton);
		       
		        gusto_add1.setVisibility(View.VISIBLE);		    	
		    	gusto_add2.setVisibility(View.GONE);
		    	gusto_add3.setVisibility(View.GONE);
		    	
		    	opcion = 1;
				break;
			case 2:
				gusto1.setText(savedInstanceState.getString("gusto1"));
		        number_gusto1.setText(savedInstanceState.getString("number_gusto1"));
		        
		        gusto2.setText(savedInstanceState.getString("gusto2"));
		        number_gusto2.setText(savedInstanceState.getString("number_gusto2"));
		        
		        gusto1_delete.setVisibility(View.GONE);
		        gusto2_delete.setVisibility(View.VISIBLE);
		        gusto3_delete.setVisibility(View.GONE);
		        
		        gusto1.setLayoutParams(layout_sin_boton);
		        gusto2.setLayoutParams(layout_con_boton);		        
		        
		        gusto_add1.setVisibility(View.VISIBLE);		    	
		    	gusto_add2.setVisibility(View.VISIBLE);
		    	gusto_add3.setVisibility(View.GONE);
		    	
		    	opcion = 2;
				break;
			case 3:
				gusto1.setText(savedInstanceState.getString("gusto1"));
		        number_gusto1.setText(savedInstanceState.getString("number_gusto1"));
		        
		        gusto2.setText(savedInstanceState.getString("gusto2"));
		        number_gusto2.setText(savedInstanceState.getString("number_gusto2"));
		        
		        gusto3.setText(savedInstanceState.getString("gusto3"));
		        number_gusto3.setText(savedInstanceState.getString("number_gusto3"));
		        
		        gusto1_delete.setVisibility(View.GONE);
		        gusto2_delete.setVisibility(View.GONE);
		        gusto3_delete.setVisibility(View.VISIBLE);
		        
		        gusto1.setLayoutParams(layout_sin_boton);
		        gusto2.setLayoutParams(layout_sin_boton);
		        gusto3.setLayoutParams(layout_con_boton);		        
		        
		        gusto_add1.setVisibility(View.VISIBLE);		    	
		    	gusto_add2.setVisibility(View.VISIBLE);
		    	gusto_add3.setVisibility(View.VISIBLE);
		    	
		    	opcion = 3;
				break;

			// Any other value leaves all three rows at their layout visibility and opcion at 0.
			default:
				break;
			}								
		}else
		{
			// A fresh start has no people, no price and no custom rows, so the per-person total
			// shows 0.00.
			cant_personas = 0;
			precio_unitario = 0;
			opcion_guardar = 0;
			opcion = 0;
			gusto_add1.setVisibility(View.GONE);
	    	gusto_add2.setVisibility(View.GONE);
	    	gusto_add3.setVisibility(View.GONE);
	    	
	    	// The ad is shown only if one is already cached, and never on recreation after
	    	// rotation, since that path carries a bundle.
	    	if(AdBuddiz.isReadyToShowAd(this)) {
	    	    AdBuddiz.showAd(this);
	    	}
		}

		// Recomputes the totals from the counters and from the restored price and person count
		// before any listener is attached.
		totales();
		
		// Every arrow button goes through onClick, which tells them apart by view id.
		carne_up.setOnClickListener(this);
		carne_down.setOnClickListener(this);
		jyq_up.setOnClickListener(this);
		jyq_down.setOnClickListener(this);
		pollo_up.setOnClickListener(this);
		pollo_down.setOnClickListener(this);
		carne_picante_up.setOnClickListener(this);
		carne_cc_up.setOnClickListener(this);
		humita_up.setOnClickListener(this);
		atun_up.setOnClickListener(this);
		qyc_up.setOnClickListener(this);
		capresse_up.setOnClickListener(this);
		roquefort_up.setOnClickListener(this);
		verdura_up.setOnClickListener(this);
		carne_picante_down.setOnClickListener(this);
		carne_cc_down.setOnClickListener(this);
		humita_down.setOnClickListener(this);
		atun_down.setOnClickListener(this);
		qyc_down.setOnClickListener(this);
		capresse_down.setOnClickListener(this);
		roquefort_down.setOnClickListener(this);
		verdura_down.setOnClickListener(this);
		gusto1_down.setOnClickListener(this);
		gusto2_down.setOnClickListener(this);
		gusto3_down.setOnClickListener(this);
		gusto1_up.setOnClickListener(this);
		gusto2_up.setOnClickListener(this);
		gusto3_up.setOnClickListener(this);

		// Opens a numeric dialog for the person count; the dialog can be closed only through its
		// two buttons.
		personas.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				
				final EditText input = new EditText(context);
				input.setInputType(InputType.TYPE_CLASS_NUMBER);
							 
				// set title
				alertDialogBuilder.setTitle("Cantidad De Personas");
 
				// set dialog message
				alertDialogBuilder
					.setMessage("Ingrese la cantidad de personas:")
					.setView(input)
					.setCancelable(false)
					.setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {							
							// Whitespace-only input counts as empty and resets the count to 0.
							// Otherwise the untrimmed text is parsed. TYPE_CLASS_NUMBER keeps it
							// to digits, and a value beyond the int range also resets it to 0.
							if(input.getText().toString().trim().length() > 0)
							{
								try {
									// The caption reuses the raw text, so typing 007 sets 7 people
									// but shows "007 personas".
									cant_personas = Integer.parseInt(input.getText().toString());
									personas.setText(input.getText().toString() + " personas");
								} catch (NumberFormatException e) {
									cant_personas = 0;
									personas.setText("0 personas");
								}
							}else
							{
								cant_personas = 0;
								personas.setText("0 personas");
							}
							
							// Totals are refreshed before dismissing, so the per-person value
							// changes as soon as the dialog closes.
							totales();
							dialog.dismiss();
						}
					  })
					.setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// Cancelling leaves the count and caption unchanged and skips totales.
							dialog.cancel();
						}
					});
 
					AlertDialog alertDialog = alertDialogBuilder.create();
 
					// show it
					alertDialog.show(); 
				
			}
		});
		
		// Opens a dialog for the unit price; the input type also allows a decimal point.
		precio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				
				final EditText input = new EditText(context);				
				input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
							 
				// set title
				alertDialogBuilder.setTitle("Precio");
 
				// set dialog message
				alertDialogBuilder
					.setMessage("Ingrese el precio de cada empanada:")
					.setView(input)
					.setCancelable(false)
					.setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
													
							// Empty or whitespace input, or a lone point, sets the price to 0.
							// Otherwise Double.parseDouble reads the text as typed, so "15.5" gives
							// 15.5 and the caption "$ 15.5".
							if(input.getText().toString().replace(".", "").trim().length() > 0)
							{
								precio_unitario = Double.parseDouble(input.getText().toString());
								// The caption repeats the text as typed, e.g. "$ 15.5".
								precio.setText("$ " + input.getText().toString());
							}else
							{
								precio_unitario = 0;
								precio.setText("$0");
							}
							
							totales();
							dialog.dismiss();
						}
					  })
					.setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					});
 
					AlertDialog alertDialog = alertDialogBuilder.create();
 
					// show it
					alertDialog.show(); 
				
			}
		});	
		
		// This button shows only while row 1 is the single custom row, so removing it leaves none.
		// Its counter is zeroed so totales drops its empanadas, while its name stays until the
		// next add writes over it.
		gusto1_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gusto_add1.setVisibility(View.GONE);
				number_gusto1.setText("0");
				opcion = 0;
				opcion_guardar = 0;
				totales();
			}
		});
		
		// Removing row 2 hands the delete button and button margin back to row 1, so only the last
		// visible row can be deleted.
		gusto2_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gusto_add2.setVisibility(View.GONE);
				gusto1.setLayoutParams(layout_con_boton);
				gusto1_delete.setVisibility(View.VISIBLE);
				number_gusto2.setText("0");
				opcion = 1;
				opcion_guardar = 1;
				totales();
			}
		});
		
		// Removing row 3 makes row 2 the last row again, with its delete button shown and its
		// counter keeping its value.
		gusto3_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gusto_add3.setVisibility(View.GONE);
				gusto2.setLayoutParams(layout_con_boton);
				gusto2_delete.setVisibility(View.VISIBLE);
				number_gusto3.setText("0");
				opcion = 2;
				opcion_guardar = 2;
				totales();
			}
		});		
	}
	
	
/**
 * Saves the name and count of each visible custom row, as many as opcion says, plus the row count
 * and the people and price values with their captions, all read back by onCreate. Example: with
 * opcion at 1 only the gusto1 keys are written, and case 1 in onCreate reads only those.
 */
@Override
public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);    
	switch (opcion) {
	case 1:
		savedInstanceState.putString("gusto1",gusto1.getText().toString());
	    savedInstanceState.putString("number_gusto1", number_gusto1.getText().toString());
		break;
	case 2:
		savedInstanceState.putString("gusto1",gusto1.getText().toString());
	    savedInstanceState.putString("number_gusto1", number_gusto1.getText().toString());
	    savedInstanceState.putString("gusto2",gusto2.getText().toString());
	    savedInstanceState.putString("number_gusto2", number_gusto2.getText().toString());
		break;
	case 3:
		savedInstanceState.putString("gusto1",gusto1.getText().toString());
	    savedInstanceState.putString("number_gusto1", number_gusto1.getText().toString());
	    savedInstanceState.putString("gusto2",gusto2.getText().toString());
	    savedInstanceState.putString("number_gusto2", number_gusto2.getText().toString());
	    savedInstanceState.putString("gusto3",gusto3.getText().toString());
	    savedInstanceState.putString("number_gusto3", number_gusto3.getText().toString());
		break;

	default:
		break;
	}    
    // Saved from opcion_guardar, which every add, delete and reset keeps equal to opcion, so the
    // restore switch matches the keys written above.
    savedInstanceState.putInt("opcion", opcion_guardar);    
    savedInstanceState.putInt("cant_personas", cant_personas);
    savedInstanceState.putDouble("precio_unitario", precio_unitario);
    savedInstanceState.putString("personas", personas.getText().toString());
    savedInstanceState.putString("precio", precio.getText().toString());    
}   

/***********************************************************************************************************************
OnClickListeners para los botones.
***********************************************************************************************************************/

	public void onClick(View v) {
		// The animation starts before the count changes, on every registered button.
		v.startAnimation(rotar);		
		switch (v.getId()) 		
		{
			case R.id.carne_up:
				// cant_gustos is reused by every case, so its value only matters inside the case
				// that set it.
				cant_gustos = Integer.parseInt(number_carne.getText().toString());
				cant_gustos++;
				number_carne.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.carne_down:
				cant_gustos = Integer.parseInt(number_carne.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_carne.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.carne_picante_up:
				cant_gustos = Integer.parseInt(number_carne_picante.getText().toString());
				cant_gustos++;
				number_carne_picante.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.carne_picante_down:
				cant_gustos = Integer.parseInt(number_carne_picante.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_carne_picante.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.carne_cc_up:
				cant_gustos = Integer.parseInt(number_carne_cc.getText().toString());
				cant_gustos++;
				number_carne_cc.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.carne_cc_down:
				cant_gustos = Integer.parseInt(number_carne_cc.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_carne_cc.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.jyq_up:
				cant_gustos = Integer.parseInt(number_jyq.getText().toString());
				cant_gustos++;
				number_jyq.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.jyq_down:
				cant_gustos = Integer.parseInt(number_jyq.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_jyq.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.pollo_up:
				cant_gustos = Integer.parseInt(number_pollo.getText().toString());
				cant_gustos++;
				number_pollo.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.pollo_down:
				cant_gustos = Integer.parseInt(number_pollo.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_pollo.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.humita_up:
				cant_gustos = Integer.parseInt(number_humita.getText().toString());
				cant_gustos++;
				number_humita.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.humita_down:
				cant_gustos = Integer.parseInt(number_humita.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_humita.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.qyc_up:
				cant_gustos = Integer.parseInt(number_qyc.getText().toString());
				cant_gustos++;
				number_qyc.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.qyc_down:
				cant_gustos = Integer.parseInt(number_qyc.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_qyc.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.capresse_up:
				cant_gustos = Integer.parseInt(number_capresse.getText().toString());
				cant_gustos++;
				number_capresse.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.capresse_down:
				cant_gustos = Integer.parseInt(number_capresse.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_capresse.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.verdura_up:
				cant_gustos = Integer.parseInt(number_verdura.getText().toString());
				cant_gustos++;
				number_verdura.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.verdura_down:
				cant_gustos = Integer.parseInt(number_verdura.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_verdura.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.roquefort_up:
				cant_gustos = Integer.parseInt(number_roquefort.getText().toString());
				cant_gustos++;
				number_roquefort.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.roquefort_down:
				cant_gustos = Integer.parseInt(number_roquefort.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_roquefort.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.atun_up:
				cant_gustos = Integer.parseInt(number_atun.getText().toString());
				cant_gustos++;
				number_atun.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.atun_down:
				cant_gustos = Integer.parseInt(number_atun.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_atun.setText(String.format ("%d", cant_gustos));
				break;			
			// The three custom-row counters follow the same up and down rule as the fixed ones.
			case R.id.gusto1_up:
				cant_gustos = Integer.parseInt(number_gusto1.getText().toString());
				cant_gustos++;
				number_gusto1.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.gusto1_down:
				cant_gustos = Integer.parseInt(number_gusto1.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_gusto1.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.gusto2_up:
				cant_gustos = Integer.parseInt(number_gusto2.getText().toString());
				cant_gustos++;
				number_gusto2.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.gusto2_down:
				cant_gustos = Integer.parseInt(number_gusto2.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_gusto2.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.gusto3_up:
				cant_gustos = Integer.parseInt(number_gusto3.getText().toString());
				cant_gustos++;
				number_gusto3.setText(String.format ("%d", cant_gustos));
				break;
			case R.id.gusto3_down:
				cant_gustos = Integer.parseInt(number_gusto3.getText().toString());
				if (cant_gustos > 0)
				{
					cant_gustos--;
				}
				number_gusto3.setText(String.format ("%d", cant_gustos));
				break;
		}
		
		// Runs after every tap, so the totals always match the counters on screen.
		totales();
				
	}

/***********************************************************************************************************************
Menu.
***********************************************************************************************************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		  // The menu holds the add, refresh and exit items handled below.
		  getSupportMenuInflater().inflate(R.menu.actionmenu, menu);
		  return true;
		}
	
	/**
	 * Returns true for every item, including ids with no case here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
		switch (item.getItemId()) {
			case R.id.add_button:
				agregar();
				break;
			case R.id.refresh:
				// refresh clears counts, people and price, and hides the custom rows.
				inicializo();
				break;
			case R.id.salir:
				finish();
				break;

		}
		return true;
	}
	
	/**
	 * Asks for a flavor name and puts it in the next free custom row, picked by opcion; with all 3
	 * rows in use it shows a toast instead. The name is taken as typed, even when empty. It does
	 * not call totales, since adding a row leaves every counter as it was.
	 */
	public void agregar() {		
		final LinearLayout gusto_add1  = (LinearLayout) findViewById(R.id.gusto1_l);
		final LinearLayout gusto_add2  = (LinearLayout) findViewById(R.id.gusto2_l);
		final LinearLayout gusto_add3  = (LinearLayout) findViewById(R.id.gusto3_l);
		if (opcion <3)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			 
			final EditText input = new EditText(context);
			input.setInputType(InputType.TYPE_CLASS_TEXT);
						 
			// set title
			alertDialogBuilder.setTitle("Agregar");

			// set dialog message
			alertDialogBuilder
				.setMessage("Ingrese el Gusto a agregar:")
				.setView(input)
				.setCancelable(false)
				.setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						
						// Example: with opcion at 1 the name goes to row 2, row 2 gets the delete
						// button and button margin, row 1 loses both, opcion_guardar becomes 2,
						// and opcion is raised to 2 below.
						switch (opcion) {
							case 0:
								gusto1.setText(input.getText().toString());
								gusto1_delete.setVisibility(View.VISIBLE);
								gusto2_delete.setVisibility(View.GONE);
								gusto3_delete.setVisibility(View.GONE);
								gusto1.setLayoutParams(layout_con_boton);
								gusto_add1.setVisibility(View.VISIBLE);
								opcion_guardar = 1;
								break;
							case 1:
								gusto2.setText(input.getText().toString());
								gusto2_delete.setVisibility(View.VISIBLE);
								gusto1_delete.setVisibility(View.GONE);
								gusto3_delete.setVisibility(View.GONE);
								gusto1.setLayoutParams(layout_sin_boton);
								gusto2.setLayoutParams(layout_con_boton);	            	
								gusto_add2.setVisibility(View.VISIBLE);
								opcion_guardar = 2;
								break;
							case 2:
								gusto3.setText(input.getText().toString());
								gusto1_delete.setVisibility(View.GONE);
								gusto2_delete.setVisibility(View.GONE);
								gusto3_delete.setVisibility(View.VISIBLE);
								gusto1.setLayoutParams(layout_sin_boton);
								gusto2.setLayoutParams(layout_sin_boton);
								gusto3.setLayoutParams(layout_con_boton);	
								gusto_add3.setVisibility(View.VISIBLE);
								opcion_guardar = 3;
								break;
						  
						}
						
						// The guard keeps opcion within 0 to 3, the range onSaveInstanceState and
						// onCreate handle.
						if (opcion < 3)
						{
							opcion = opcion +1;
						}
						dialog.dismiss();
					}
				  })
				.setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// Cancelling leaves the rows and opcion as they were.
						dialog.cancel();
					}
				});
	 
				AlertDialog alertDialog = alertDialogBuilder.create();
	 
				// show it
				alertDialog.show();
		}else
		{
			Toast.makeText(getApplicationContext(), "No se pueden agregar gustos, elimine uno por favor", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The menu key opens the desarrolladores dialog and the back key closes the activity;
	 * returning true for every key marks all key-up events as handled here.
	 */
	@Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	        switch (keyCode)
	        {
	            case KeyEvent.KEYCODE_MENU:
	            	desarrolladores();
	                break;

	            case KeyEvent.KEYCODE_BACK:
	                finish();
	                break;
	        }
	        return true;
	    }

	 /**
	  * Inflates dialog_pedir anew on each call, starts animacion_locura on its logo and shows it
	  * with one button that only dismisses it. rnd_dialog keeps the latest inflated view until the
	  * next call.
	  */
	 public void desarrolladores()
	 {		 
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		 
		 rnd_dialog = LayoutInflater.from(context).inflate(R.layout.dialog_pedir, null);
		 logo_rotador = (ImageView) rnd_dialog.findViewById(R.id.logo_rotando);
		 logo_rotador.startAnimation(animacion_locura);

		 // set dialog message
		 alertDialogBuilder
			.setView(rnd_dialog)
			.setCancelable(false)
			.setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.dismiss();
				}
			  });
	 
			AlertDialog alertDialog = alertDialogBuilder.create();
	 
			// show it
			alertDialog.show();
		}

	/**
	 * Adds up all fourteen counters, multiplies by the unit price and divides by the person count.
	 * Example: 12 empanadas at 15.5 for 4 people gives a total of 186.00 and 46.50 each. With no
	 * people entered the per-person value is 0 instead of a division by zero.
	 */
	public void totales() {
		
		total_emp = Integer.parseInt(number_gusto1.getText().toString()) + Integer.parseInt(number_gusto2.getText().toString()) + Integer.parseInt(number_gusto3.getText().toString()) + Integer.parseInt(number_carne.getText().toString()) + Integer.parseInt(number_carne_cc.getText().toString()) + Integer.parseInt(number_jyq.getText().toString()) + Integer.parseInt(number_pollo.getText().toString()) + Integer.parseInt(number_carne_picante.getText().toString()) + Integer.parseInt(number_humita.getText().toString()) + Integer.parseInt(number_atun.getText().toString()) + Integer.parseInt(number_qyc.getText().toString()) + Integer.parseInt(number_capresse.getText().toString()) + Integer.parseInt(number_roquefort.getText().toString()) + Integer.parseInt(number_verdura.getText().toString());
		// The int sum widens to double here, so a decimal unit price keeps its cents.
		precio_total = total_emp * precio_unitario;
		
		if (cant_personas > 0)
		{
			precio_x_persona = precio_total / cant_personas;
		}
		else
		{
			precio_x_persona = 0;
		}
		
		// %.2f follows the device locale, so the decimal separator may be a comma or a point.
		totalxpersona.setText(String.format("%.2f", precio_x_persona));
		
		cant_parcial_1.setText(String.format ("%d", total_emp));
		precio_parcial_1.setText(String.format("%.2f", precio_total));
	}

	/**
	 * Resets every counter, the people count and the price, and hides the custom rows. It writes
	 * the totals text directly instead of calling totales, so these literal values stay until the
	 * next change. The custom names and delete-button visibility are left alone; agregar sets both
	 * when a row is filled again.
	 */
	public void inicializo() {

		number_carne.setText("0");
		number_jyq.setText("0");
		number_pollo.setText("0");
		number_carne_picante.setText("0");
		number_carne_cc.setText("0");
		number_humita.setText("0");
		number_atun.setText("0");
		number_qyc.setText("0");
		number_capresse.setText("0");
		number_roquefort.setText("0");
		number_verdura.setText("0");

		number_gusto1.setText("0");
		number_gusto2.setText("0");
		number_gusto3.setText("0");

		// These literal strings use a comma as decimal separator whatever the locale, unlike the
		// output of totales.
		totalxpersona.setText("0,00");
		
		cant_parcial_1.setText("00");
		precio_parcial_1.setText("0,00");

		total_emp = 0;
		cant_personas = 0;
		cant_gustos = 0;
		opcion_guardar = 0;
		// With opcion at 0 the custom rows are hidden too, and the next added flavor fills the
		// first row again.
		opcion = 0;
		findViewById(R.id.gusto1_l).setVisibility(View.GONE);
		findViewById(R.id.gusto2_l).setVisibility(View.GONE);
		findViewById(R.id.gusto3_l).setVisibility(View.GONE);

		precio_x_persona = 0;
		precio_total = 0;
		precio_unitario = 0;
		
		// The captions go back to their labels until a dialog sets a value again.
		precio.setText("Precio");
		personas.setText("Personas");
	}
	 
}
