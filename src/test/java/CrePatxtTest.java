import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Builds a real CrePatxt window.
 */
public class CrePatxtTest {

	private CrePatxt ventana;

	@Before
	public void crear() throws Exception {
		SwingUtilities.invokeAndWait(() -> ventana = new CrePatxt());
	}

	@After
	public void cerrar() throws Exception {
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@Test
	public void laVentanaSeConstruyeEntera() throws Exception {
		JMenu archivo = ventana.getJMenuBar().getMenu(0);
		assertEquals("Archivo", archivo.getText());
		String[] opciones = {"Añadir fila..", "Eliminar fila..", "Limpiar formulario", "Crear fichero", "Salir"};
		assertEquals(opciones.length, archivo.getItemCount());
		for (int i = 0; i < opciones.length; i++) assertEquals(opciones[i], archivo.getItem(i).getText());
		String[] botones = {"Salir", "Crear fichero", "Añadir", "Eliminar fila", "Limpiar formulario"};
		Component[] panel = ((JPanel) campo("jPanel1")).getComponents();
		assertEquals(botones.length, panel.length);
		for (int i = 0; i < botones.length; i++) assertEquals(botones[i], ((AbstractButton) panel[i]).getText());
		assertEquals("com.jgoodies.looks.plastic.PlasticXPLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
	}

	@SuppressWarnings("unchecked")
	private <T> T campo(String nombre) throws Exception {
		Field campo = CrePatxt.class.getDeclaredField(nombre);
		campo.setAccessible(true);
		return (T) campo.get(ventana);
	}
}
