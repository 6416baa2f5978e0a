// Stand-in for the China Merchants Bank pay SDK (cmbapi): the result of a payment (0 paid, 8 cancelled, other codes failed).
package cmbapi;

public class CMBResponse {

    public int respCode;
    public String respMsg;
}
