/*
 * Splits an expression string into tokens: integers, one-character operators, parentheses, spaces,
 * the keywords if, and, or, true and false, and unknown text. One token is always read ahead. The
 * constructor reads the first token, and each getter returns the current token and then reads the
 * next. Callers check getTokenType and then call the matching getter. A type of -1 marks the end
 * of the string.
 */
package treeViewer;

public class Tokenizer {

  public static final int INT_TOKEN=1;  
  public static final int OPERATOR_TOKEN=2;
  public static final int GROUP_TOKEN=3;
  public static final int SEPARATOR=4;
  public static final int STRING_TOKEN=5;
  public static final int UNKNOWN_TOKEN=6;

  private char[] operators = { '+','-','<','>','=','*' };
  private char[] groupchars = { '(',')' };
  private char[] separators = { ' ' };
  private String[] strTokens = { "if", "and", "or", "true", "false"};
  private int[] tokenTypes= { OPERATOR_TOKEN, GROUP_TOKEN, SEPARATOR };
  private char[][] tokens={operators, groupchars, separators};
  private int pos=0,length=0;
  private StringBuffer workString=null;
  private int currentTokenType=0;
  private char currentChar=' ';
  private int currentInt=0;
  private String currentStr=null;

  public Tokenizer(String workString) {
    // Trimming drops leading and trailing whitespace, so the first token is never a leading space.
    // A null argument throws NullPointerException here.
    this.workString = new StringBuffer(workString.trim());
    updateWorkString();
  }

  /**
   * The first digit has already been consumed by updateWorkString, and the loop adds the digits
   * that follow. For "42+", the token is 42 and pos stops at '+'. A digit run too large for an int
   * makes parseInt throw NumberFormatException.
   */
  private void readInteger(char currentChar) {
    StringBuffer s = new StringBuffer();
    s.append(currentChar);
    while (pos < workString.length() &&
           Character.isDigit(workString.charAt(pos))) {
      s.append( workString.charAt(pos) );
      pos +=1;
    }
    currentInt = Integer.parseInt(s.toString());
    currentTokenType = INT_TOKEN;
  }

  /**
   * Only letters are gathered, so "x1" yields "x" and then 1. The keyword match is exact and
   * case-sensitive: "if" is STRING_TOKEN, while "If" and "iffy" stay UNKNOWN_TOKEN.
   */
  private void readString(char currentChar) {
    StringBuffer s = new StringBuffer();
    s.append(currentChar);
    while (pos < workString.length() &&
           Character.isLetter(workString.charAt(pos))) {
      s.append( workString.charAt(pos));
      pos +=1;
    }
    currentStr = s.toString();
    currentTokenType = UNKNOWN_TOKEN;
    //check if str is one of those known;
    for (int i=0; i<strTokens.length && currentTokenType==UNKNOWN_TOKEN; i++) {
      String baseToken = strTokens[i];
      currentTokenType = baseToken.equals(currentStr)?STRING_TOKEN:UNKNOWN_TOKEN;
    }
  }

  /*
   * Do a little lookahead to get the next token...
   */
  private void updateWorkString() {
    currentTokenType = 0;
    if (pos >= workString.length()) {
      currentTokenType=-1;
      return;
    }
    char c = workString.charAt(pos);
    pos += 1;
    // Runs of spaces and newlines are skipped before the token. A tab is not skipped and becomes a
    // one-character unknown token.
    while (    (c==' ' || c=='\n') && pos < workString.length() ) {
      c = workString.charAt(pos);
      pos += 1;
    }

    if (Character.isLetter(c)) {
      readString(c);
      return;
    }
    if (Character.isDigit(c)) {
      readInteger(c);
      return;
    }

    // Operators are checked first, then parentheses, then the space separator.
    for (int i=0; i<tokenTypes.length; i++) {
      for (int j=0; j<tokens[i].length; j++) {
        if (tokens[i][j] == c) {
          currentChar = c;
          currentTokenType = tokenTypes[i];
          return;
        }
      }
    }
    // Any character matched nowhere, such as '/', becomes a one-character unknown string.
    if (currentTokenType == 0) {
      currentTokenType = UNKNOWN_TOKEN; 
      currentStr = String.valueOf(c);
    }

  }

  /*
   * got more tokens
   */
  public boolean hasMoreTokens() {
    // The end is signalled only after the last real token has been consumed, because the type
    // becomes -1 on the read that follows it.
    return (this.currentTokenType != -1);
  }

  public int getTokenType() {
    return currentTokenType;
  }

  /*
   * Get the current Token as string, then fetch next token
   */
  public String getTokenAsString() {
    // Works for every token kind. At the end (-1) it prints a message, returns null and tries to
    // read again, which keeps -1.
    String result = null;
    switch (this.currentTokenType) {
    case INT_TOKEN:
      result = Integer.toString(currentInt);
      break;
    case OPERATOR_TOKEN:
      result = String.valueOf(currentChar);
      break;
    case GROUP_TOKEN:
      result = String.valueOf(currentChar);
      break;
    case SEPARATOR:
      result = String.valueOf(currentChar);
      break;
    case STRING_TOKEN:
      result = currentStr;
      break;
    case UNKNOWN_TOKEN:
      result = currentStr;
      break;
    default:
      System.out.println("Dooh!");
      break;
    }
    updateWorkString();
    return result;
  }

  /**
   * Skip this token and go to the next...
   */
  public void skip() {
    // At the end this does nothing, so repeated calls are harmless.
    if (this.currentTokenType != -1)
      updateWorkString();
  }

  /**
   * This getter and the ones below share a pattern. On a type mismatch they throw without
   * advancing, so the current token stays available for the right getter.
   */
  public char getOperator() {
    char result=' ';
    if (this.currentTokenType == OPERATOR_TOKEN) {
      result = currentChar;
      updateWorkString();
      return result;
    } else {
      throw new RuntimeException("Token is not an operator, use getTokenType");
    }
  }

  public int getInteger() {
    int result = 0 ;
    if (this.currentTokenType == INT_TOKEN) {
      result = currentInt;
      updateWorkString();
      return result;
    } else {
      throw new RuntimeException("Token is not an integer, use getTokenType");
    }
  }
  public String getString() {
    String result = null;
    if (this.currentTokenType == STRING_TOKEN) {
      result = currentStr;
      updateWorkString();
      return result;
    } else {
      throw new RuntimeException("Token is not a string, use getTokenType");
    }

  }
  public String getUnknownString() {
    String result = null;
    if (this.currentTokenType == UNKNOWN_TOKEN) {
      result = currentStr;
      updateWorkString();
      return result;
    } else {
      throw new RuntimeException("Token is not unknown, use getTokenType");
    }

  }
  public char getGroupChar() {
    char result=' ';
    if (this.currentTokenType == GROUP_TOKEN) {
      result = currentChar;
      updateWorkString();
      return result;
    } else {
      throw new RuntimeException("Token is not a grouping token, use getTokenType");
    }

  }

  public char getSeparator() {
    char result=' ';
    if (this.currentTokenType == SEPARATOR) {
      result = currentChar;
      updateWorkString();
      return result;
    } else {
      throw new RuntimeException("Token is not a separator, use getTokenType");
    }
  }

}
