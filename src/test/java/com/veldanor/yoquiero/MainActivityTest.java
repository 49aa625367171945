/*
 * Drives MainActivity through its real widgets under Robolectric. Views are looked up by resource
 * name, and each screen value is checked as the text the user would see. The helpers click
 * buttons, fill the newest AlertDialog and run pending main-looper work, so every assertion sees a
 * settled screen. Each test starts from a freshly launched activity. The controller is kept so
 * that one test can rotate the screen and then read the activity that replaces it.
 */
package com.veldanor.yoquiero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The fixed flavours, whose views are named number_X, X_up and X_down. The cumulative checks
	 * in cadaGustoFijoCuentaSoloElSuyo depend on this array order.
	 */
	static final String[] FIJOS = {"carne", "jyq", "pollo", "carne_picante", "carne_cc", "humita", "atun",
			"qyc", "capresse", "roquefort", "verdura"};

	ActivityController<MainActivity> controlador;
	MainActivity activity;

	/**
	 * The activity is opened with the launcher intent and setup(), so it is resumed and visible
	 * before every test.
	 */
	@Before
	public void iniciar() {
		Context context = RuntimeEnvironment.getApplication();
		controlador = Robolectric.buildActivity(MainActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
		activity = controlador.get();
	}

	/**
	 * getIdentifier returns 0 for a name with no id, so a misspelt view name fails only when the
	 * test runs.
	 */
	int id(String nombre) {
		return activity.getResources().getIdentifier(nombre, "id", activity.getPackageName());
	}

	String texto(String nombre) {
		return ((TextView) activity.findViewById(id(nombre))).getText().toString();
	}

	boolean visible(String nombre) {
		return activity.findViewById(id(nombre)).getVisibility() == View.VISIBLE;
	}

	void tocar(String nombre, int veces) {
		for (int i = 0; i < veces; i++) {
			activity.findViewById(id(nombre)).performClick();
		}
	}

	/** Writes into the open dialog's field and presses the given button. */
	void responder(String entrada, int boton) {
		// Only the newest dialog is reachable here, so every caller must open exactly one dialog
		// before answering it. Idling the main looper runs the work the button click posted, so
		// the screen is updated before anything is asserted.
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialogo).getView()).setText(entrada);
		dialogo.getButton(boton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void personas(String entrada) {
		tocar("personas", 1);
		responder(entrada, AlertDialog.BUTTON_POSITIVE);
	}

	void precio(String entrada) {
		tocar("precio", 1);
		responder(entrada, AlertDialog.BUTTON_POSITIVE);
	}

	void agregar(String gusto) {
		// Sends the add item to the activity's options-menu handling, as a tap on the menu entry
		// would.
		shadowOf(activity).clickMenuItem(R.id.add_button);
		responder(gusto, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void abrePorElLanzadorConTodoEnCero() {
		assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.getResources().getConfiguration().orientation);
		for (String gusto : FIJOS) {
			assertEquals(gusto, "0", texto("number_" + gusto));
		}
		for (int n = 1; n <= 3; n++) {
			assertEquals("0", texto("number_gusto" + n));
			assertFalse(visible("gusto" + n + "_l"));
		}
		assertEquals("0", texto("cant_parcial_1"));
		assertEquals("0.00", texto("precio_parcial_1"));
		assertEquals("0.00", texto("totalxpersona"));
		// The menu is built and filled by hand, so the item titles can be read without an action
		// bar on screen.
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Agregar", menu.findItem(R.id.add_button).getTitle());
		assertEquals("Reiniciar", menu.findItem(R.id.refresh).getTitle());
		assertEquals("Salir", menu.findItem(R.id.salir).getTitle());
	}

	@Test
	public void cadaGustoFijoCuentaSoloElSuyo() {
		// Each pass raises one more flavour by two. At index i, flavours 0 to i read 2, the rest
		// read 0, and the total is 2(i+1), so the last pass gives 22.
		for (int i = 0; i < FIJOS.length; i++) {
			tocar(FIJOS[i] + "_up", 2);
			for (int j = 0; j < FIJOS.length; j++) {
				assertEquals(FIJOS[j], j <= i ? "2" : "0", texto("number_" + FIJOS[j]));
			}
			assertEquals(String.valueOf(2 * (i + 1)), texto("cant_parcial_1"));
		}
		// Lowering each flavour once leaves every count at 1, so the total is 11.
		for (int i = 0; i < FIJOS.length; i++) {
			tocar(FIJOS[i] + "_down", 1);
			for (int j = 0; j < FIJOS.length; j++) {
				assertEquals(FIJOS[j], j <= i ? "1" : "2", texto("number_" + FIJOS[j]));
			}
		}
		assertEquals("11", texto("cant_parcial_1"));
		// Carne is at 1, so three presses stop at 0 and the total drops only by 1. Counts never go
		// below zero.
		tocar("carne_down", 3);
		assertEquals("0", texto("number_carne"));
		assertEquals("10", texto("cant_parcial_1"));
	}

	@Test
	public void personasDivideElPrecio() {
		// A price of 10 with 2 units makes 20, and 20 split among 4 people is 5.00.
		precio("10");
		tocar("carne_up", 2);
		personas("4");
		assertEquals("4 personas", texto("personas"));
		assertEquals("5.00", texto("totalxpersona"));

		tocar("personas", 1);
		// The negative button leaves both the people count and the per-person share unchanged.
		responder("2", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("4 personas", texto("personas"));
		assertEquals("5.00", texto("totalxpersona"));

		// An empty entry sets 0 people, and the share shows 0.00 rather than a division failure.
		personas("");
		assertEquals("0 personas", texto("personas"));
		assertEquals("0.00", texto("totalxpersona"));
	}

	@Test
	public void precioPoneElTextoDelBoton() {
		// A valid entry is shown after "$ " exactly as typed. An empty entry or a lone dot shows
		// "$0", with no space.
		precio("15.5");
		assertEquals("$ 15.5", texto("precio"));
		precio("");
		assertEquals("$0", texto("precio"));
		precio(".");
		assertEquals("$0", texto("precio"));
	}

	@Test
	public void totalesConPrecioYPersonas() {
		// 5 + 7 = 12 units, and 12 × 15.5 = 186.00. Split among 4 people, that is 46.50 each.
		tocar("carne_up", 5);
		tocar("humita_up", 7);
		precio("15.5");
		personas("4");
		assertEquals("12", texto("cant_parcial_1"));
		assertEquals("186.00", texto("precio_parcial_1"));
		assertEquals("46.50", texto("totalxpersona"));
	}

	@Test
	public void agregarLlenaLasFilasEnOrdenHastaTres() {
		agregar("Choclo");
		assertTrue(visible("gusto1_l"));
		assertFalse(visible("gusto2_l"));
		assertEquals("Choclo", texto("gusto1"));
		assertTrue(visible("gusto1_delete"));

		agregar("Árabe");
		agregar("Caprese");
		assertEquals("Árabe", texto("gusto2"));
		assertEquals("Caprese", texto("gusto3"));
		assertTrue(visible("gusto3_l"));
		assertFalse(visible("gusto1_delete"));
		assertFalse(visible("gusto2_delete"));
		assertTrue(visible("gusto3_delete"));

		// When all three rows are taken, the add item opens no dialog, so the latest dialog is
		// still the old one, and a toast is shown instead.
		AlertDialog ultimo = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(activity).clickMenuItem(R.id.add_button);
		assertEquals(ultimo, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("No se pueden agregar gustos, elimine uno por favor", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gustosPropiosSumanAlTotal() {
		agregar("Choclo");
		agregar("Árabe");
		agregar("Caprese");
		// The counts end at 1, 2 − 1 = 1 and 4, which makes a total of 6.
		tocar("gusto1_up", 1);
		tocar("gusto2_up", 2);
		tocar("gusto3_up", 4);
		tocar("gusto2_down", 1);
		assertEquals("1", texto("number_gusto1"));
		assertEquals("1", texto("number_gusto2"));
		assertEquals("4", texto("number_gusto3"));
		assertEquals("6", texto("cant_parcial_1"));
	}

	@Test
	public void borrarQuitaLaUltimaFilaYSuCuenta() {
		agregar("Choclo");
		agregar("Árabe");
		agregar("Caprese");
		tocar("gusto2_up", 2);
		tocar("gusto3_up", 3);

		// Deleting row 3 removes its 3 units, so the total goes from 5 to 2. The delete button
		// then moves up to row 2.
		tocar("gusto3_delete", 1);
		assertFalse(visible("gusto3_l"));
		assertEquals("0", texto("number_gusto3"));
		assertEquals("2", texto("cant_parcial_1"));
		assertTrue(visible("gusto2_delete"));

		tocar("gusto2_delete", 1);
		assertFalse(visible("gusto2_l"));
		assertEquals("0", texto("cant_parcial_1"));
		assertTrue(visible("gusto1_delete"));

		tocar("gusto1_delete", 1);
		assertFalse(visible("gusto1_l"));
		// With every row gone, the next added flavour fills row 1 again.
		agregar("Verdeo");
		assertEquals("Verdeo", texto("gusto1"));
		assertFalse(visible("gusto2_l"));
	}

	@Test
	public void reiniciarVuelveTodoACero() {
		agregar("Choclo");
		tocar("gusto1_up", 2);
		for (String gusto : FIJOS) {
			tocar(gusto + "_up", 1);
		}
		precio("15.5");
		personas("4");

		// The reset texts differ in form from those at launch: the count reads 00 and the money
		// fields use a comma. These assertions hold the reset format.
		shadowOf(activity).clickMenuItem(R.id.refresh);
		for (String gusto : FIJOS) {
			assertEquals(gusto, "0", texto("number_" + gusto));
		}
		assertEquals("0", texto("number_gusto1"));
		assertFalse(visible("gusto1_l"));
		assertEquals("Personas", texto("personas"));
		assertEquals("Precio", texto("precio"));
		assertEquals("00", texto("cant_parcial_1"));
		assertEquals("0,00", texto("precio_parcial_1"));
		assertEquals("0,00", texto("totalxpersona"));
	}

	@Test
	public void salirYAtrasCierran() {
		shadowOf(activity).clickMenuItem(R.id.salir);
		assertTrue(activity.isFinishing());

		// A fresh activity is needed because the first one is already finishing. The old
		// controller is dropped.
		iniciar();
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void teclaMenuAbreLosDesarrolladores() {
		// The menu key opens a dialog whose rotating logo must have both an image and an attached
		// animation.
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		ImageView logo = (ImageView) dialogo.findViewById(R.id.logo_rotando);
		assertNotNull(logo.getDrawable());
		assertNotNull(logo.getAnimation());
	}

	@Test
	public void alGirarConservaPersonasPrecioYGustos() {
		precio("10");
		personas("2");
		agregar("Choclo");
		agregar("Árabe");
		tocar("gusto1_up", 1);
		tocar("gusto2_up", 3);

		// Switching the qualifiers to landscape before configurationChange makes the rebuilt
		// activity load its landscape resources.
		RuntimeEnvironment.setQualifiers("+land");
		// The activity field is reassigned because the helpers read views from it, and the rebuilt
		// screen may be a new instance.
		activity = controlador.configurationChange().get();

		assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
		assertEquals("2 personas", texto("personas"));
		assertEquals("$ 10", texto("precio"));
		assertEquals("Choclo", texto("gusto1"));
		assertEquals("Árabe", texto("gusto2"));
		assertEquals("1", texto("number_gusto1"));
		assertEquals("3", texto("number_gusto2"));
		assertTrue(visible("gusto2_l"));
		assertFalse(visible("gusto3_l"));
		assertFalse(visible("gusto1_delete"));
		assertTrue(visible("gusto2_delete"));
		// 1 + 3 = 4 units at 10 makes 40, and 40 split between 2 people is 20.00.
		assertEquals("20.00", texto("totalxpersona"));
	}
}
