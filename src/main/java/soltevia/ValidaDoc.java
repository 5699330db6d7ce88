package soltevia;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ValidaDoc extends PlainDocument {

   private int tamanhoMax = 0;
   private int tipoCampo = 0;
 
   /*
 
   Tipos de campo (só o primeiro caractere inserido é verificado):
   1-Sem números e sem aspas
   2-Só números
   3-Recusa caracteres abaixo de '.' e a '/'
   4-Letras e espaço
   5-Letras, números e espaço
   6-Números, vírgula e ponto
   10-Sem aspas
 
   */
   
   public ValidaDoc(int tipo, int tamanho){
      if (tipo != 0){
	 tipoCampo = tipo;
      }
      if (tamanho != 0){
	 tamanhoMax = tamanho;
      }
   }
   
   public void insertString(int pos, String str, AttributeSet a) throws BadLocationException {
      if (str == null) return;
      
      String stringAntiga = getText(0, getLength());
      String stringNova = stringAntiga.substring(0, pos) + str + stringAntiga.substring(pos);
      
      if (( tamanhoMax == 0 ) || ( stringNova.length() <= tamanhoMax ))
      {
	 boolean ok = true;
	 
	 int num = str.charAt(0);
	 
	 if ((tipoCampo == 1) && ((num >= 48 && num <= 57) || (num == 34) || (num == 39))) ok = false;
	 
	 if ((tipoCampo == 10)
	 && ((num == 34) || (num == 39))) ok = false;
	 else if ((tipoCampo == 2)
	 && (num < 48 || num > 57)) ok = false;
	 else if ((tipoCampo == 6)
	 && ((num < 48 || num > 57) && (num != 44) && (num != 46))) ok = false;
	 else if ((tipoCampo == 3)
	 && ((num < 46 || num == 47) && (num < 48 || num > 57))) ok = false;
	 else if ((tipoCampo == 4)
	 && ((num < 32 || num >= 33) && (num < 65 || num > 90) && (num < 97 || num > 122)) ) ok = false;
	 else if ((tipoCampo == 5)
	 && ((num < 32 || num >= 33) && (num < 48 || num > 57) && (num < 65 || num > 90) && (num < 97 || num > 122)) ) ok = false;
	 
	 	 
	 if (ok) super.insertString(pos, str, a);
      }
   }
}
