package es.jalremex.creapatxt.comunes;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for a text field that refuses any insertion that would make its text longer than the
 * given maximum.
 */
public class JTextFieldLimit extends PlainDocument {
	
	private int limite;
	
	public JTextFieldLimit(int limite) {
		super();
		this.limite = limite;
	}
	
	public void insertString(int offset, String texto, AttributeSet atributos) throws BadLocationException {
		if (texto != null && getLength() + texto.length() <= limite) {
			super.insertString(offset, texto, atributos);
		}
	}
	
}
