package es.jalremex.crepatxt.beans;

/**
 * Values for the 10 header record, plus the payment date that is copied into every 20 record.
 */
public class DatosCabecera {
	
	/**
	 * Non-date fields are concatenated straight into the line, so a null is written as the text
	 * "null".
	 */
	private String nifCif;
	private String cuentaCorriente;
	/**
	 * Dates are dd/MM/yyyy strings. formatearFechaParaFichero slices them by position and throws
	 * on null.
	 */
	private String fechaEmision;
	private String emision;
	private String fechaPago;

	public DatosCabecera(String nifCif, String cuentaCorriente, String fechaEmision, String emision, String fechaPago) {
		super();
		
		this.nifCif = nifCif;
		this.cuentaCorriente = cuentaCorriente;
		this.fechaEmision = fechaEmision;
		this.emision = emision;
		this.fechaPago = fechaPago;
	}
	
	
	
	/**
	 * @return El nifCif
	 */
	public String getNifCif() {
		return nifCif;
	}



	/**
	 * @param nifCif El nifCif a asignar
	 */
	public void setNifCif(String nifCif) {
		this.nifCif = nifCif;
	}



	/**
	 * @return El cuentaCorriente
	 */
	public String getCuentaCorriente() {
		return cuentaCorriente;
	}



	/**
	 * @param cuentaCorriente El cuentaCorriente a asignar
	 */
	public void setCuentaCorriente(String cuentaCorriente) {
		this.cuentaCorriente = cuentaCorriente;
	}



	/**
	 * @return El fechaEmision
	 */
	public String getFechaEmision() {
		return fechaEmision;
	}



	/**
	 * @param fechaEmision El fechaEmision a asignar
	 */
	public void setFechaEmision(String fechaEmision) {
		this.fechaEmision = fechaEmision;
	}



	/**
	 * @return El emision
	 */
	public String getEmision() {
		return emision;
	}



	/**
	 * @param emision El emision a asignar
	 */
	public void setEmision(String emision) {
		this.emision = emision;
	}



	/**
	 * @return El fechaPago
	 */
	public String getFechaPago() {
		return fechaPago;
	}



	/**
	 * @param fechaPago El fechaPago a asignar
	 */
	public void setFechaPago(String fechaPago) {
		this.fechaPago = fechaPago;
	}



	
}
