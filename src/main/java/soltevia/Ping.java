/*
 * Runs the system ping command with the command-line arguments, or a fixed address when there are
 * none, and prints its collected standard output; any exception is swallowed, leaving an empty
 * result.
 */
package soltevia;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Ping {
   public static void main(String[] args) {
   
      Runtime r =  Runtime.getRuntime();
      
      String resposta = "";
      try
      {
         Process p =  r.exec(args.length > 0 ? "ping " + String.join(" ", args) : "ping 192.168.0.7"); 
         BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
         String l = "";
         while ((l = br.readLine()) != null) 
         {
	         resposta += l + "\n";
         }
      }catch(Exception e)
      {}
      System.out.println(resposta);
   }
}
