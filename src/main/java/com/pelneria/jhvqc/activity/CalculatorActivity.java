/*
 * A keypad calculator screen: each key press edits an infix expression buffer plus a few flags,
 * and the = key tidies that buffer and evaluates it with BigDecimal. onClick tracks two things for
 * the number being typed: whether it already has a decimal point, and whether it is a lone leading
 * zero. Every operator or bracket saves those flags on two stacks so the delete key can restore
 * them. On =, the buffer is balanced and padded, parseInfix turns it into a postfix queue of
 * BigDecimal and Character tokens, and evaluatePostfix reduces that queue. The result, or an error
 * message, lands in resultText, and a successful entry goes to the top of the history list. An
 * operator key pressed on an empty buffer starts from the previous numeric result.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import java.math.BigDecimal;
import java.util.EmptyStackException;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.Stack;

/**
 * 计算器
 */
public class CalculatorActivity extends AdBaseActivity implements View.OnClickListener {
    /**
     * inputView shows the buffer while typing; after = it shows the expression as typed, before
     * any fix-ups. resultView shows the result or error message and is blanked at the start of
     * every key press.
     */
    private TextView inputView;
    private TextView resultView;
    /**
     * History rows are "expression=result" strings, with the newest inserted at position 0.
     */
    private BaseQuickAdapter<String, BaseViewHolder> historyAdapter;

    /**
     * 用户输入部分的中缀表达式
     */
    private final StringBuilder expression = new StringBuilder();

    /**
     * 本次计算的表达式
     */
    private String lastExpression = "";

    /**
     * 结果
     */
    private String resultText = "";

    /**
     * 本次输入中是否输入过小数点，初始为false
     */
    private boolean decimalEntered = false;

    /**
     * 存储每次添加一个操作符号后的小数点状态
     */
    private final Stack<Boolean> decimalStack = new Stack<>();

    /**
     * 本次输入中是否输入过前导零，初始为false
     */
    private boolean leadingZero = false;

    /**
     * 存储每次添加一个操作符号后的0的状态
     */
    private final Stack<Boolean> leadingZeroStack = new Stack<>();

    /**
     * 左括号数量
     */
    private int openParenCount = 0;

    /**
     * 右括号数量
     */
    private int closeParenCount = 0;

    /**
     * 负数括号尚未闭合
     */
    private boolean negativeOpen = false;

    /**
     * The top bar's back arrow acts like the system back key.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void init() {
        // Sets the title and wires the back arrow. The rest of init binds the keypad and the
        // history list.
        QMUITopBarLayout topBar=findViewById(R.id.topBar);
        topBar.setTitle("计算器");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        inputView = findViewById(R.id.text_view);
        resultView = findViewById(R.id.result_view);

        // 数字键
        int[] numIds = new int[]{
                R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5,
                R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_0,
        };
        // 小数点
        int dotId = R.id.button_dot;
        // 加减乘除
        int[] opIds = new int[]{
                R.id.button_add, R.id.button_minus, R.id.button_mult, R.id.button_divide,
                R.id.button_modulus
        };
        // 其他运算键
        int[] otherIds = new int[]{
                R.id.button_ac, R.id.button_del, R.id.button_left,
                R.id.button_right, R.id.button_result
        };
        // 设置按钮点击事件监听器
        for (int id : numIds) {
            // Every key shares this activity as its listener, and onClick tells the keys apart by
            // view id.
            findViewById(id).setOnClickListener(this);
        }
        findViewById(dotId).setOnClickListener(this);
        for (int id : opIds) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : otherIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Each history row simply shows its string in tv_text.
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_calculator_result) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_text, item);
            }
        };
        RecyclerView rv = findViewById(R.id.recycler_view);
        rv.setAdapter(historyAdapter);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setHasFixedSize(true);
    }

    /**
     * 计算后缀表达式
     *
     * @param queue 后缀表达式的Queue
     */
    public void evaluatePostfix(Queue<Object> queue) {

        // Holds BigDecimal operands and intermediate results. Each Character token pops two of
        // them and pushes one back.
        Stack<Object> stack = new Stack<>();//存放中间计算结果
        Object num1, num2;//用于计算
        Object result;//保存操作结果

        while (!queue.isEmpty()) {
            Object token=queue.poll();
            // Tokens from parseInfix are either BigDecimal numbers or Character operators, and the
            // exact class decides which.
            if (token.getClass()==Character.class){
                char c=(Character)token;
                // The first pop is the right operand and the second is the left. The queue "8 2 -"
                // gives num2=8 and num1=2, so the result is 8-2=6.
                num1 = stack.pop();
                num2 = stack.pop();
                switch (c) {
                    case '+':
                        result = ((BigDecimal) num2).add(((BigDecimal) num1));
                        break;
                    case '-':
                        result = ((BigDecimal) num2).subtract(((BigDecimal) num1));
                        break;
                    case '*':
                        result = ((BigDecimal) num2).multiply(((BigDecimal) num1));
                        break;
                    // The remainder takes the sign of the dividend: -7 % 3 gives -1, and 7 % -3
                    // gives 1.
                    case '%':
                        if (((BigDecimal) num1).signum() == 0) {
                            // On this early return resultText holds the message and the rest of
                            // the queue is dropped. onClick compares against this exact text to
                            // keep the failure out of the history.
                            resultText = "不能取模零";
                            return;
                        }
                        //取模，求余
                        result = ((BigDecimal) num2).divideAndRemainder(((BigDecimal) num1))[1];
                        break;
                    // '/' lands here, as would any character other than + - * %. The quotient is
                    // rounded half up to 20 decimal places, so 2/3 gives 0.66666666666666666667.
                    default:
                        if (((BigDecimal) num1).signum() == 0) {
                            resultText = "不能除以零";
                            return;
                        }
                        // A zero dividend (0, 0.0, ...) skips the scale-20 division, whose zero
                        // would print as 0E-20 and escape the trimming below.
                        if (((BigDecimal) num2).signum() == 0) {
                            result = new BigDecimal("0");
                        } else {
                            //除法中num1与num2的位置不能调换，这里计算的是num2/num1
                            result = ((BigDecimal) num2).divide(((BigDecimal) num1), 20,
                                    BigDecimal.ROUND_HALF_UP);
                        }
                        break;
                }
            }else {
                // Numbers go straight onto the stack. continue skips the push below, because
                // result is only set for an operator.
                stack.push(token);
                continue;
            }

            stack.push(result);
        }
        // A well-formed queue leaves exactly one value. An empty stack throws EmptyStackException,
        // which parseInfix catches. Division results keep their scale of 20 here, e.g.
        // "2.50000000000000000000".
        resultText = stack.pop().toString();//此时栈只有一个元素时是结果
        //移除末尾多余的0
        if (resultText.matches("[-]?\\d*[.]\\d*")) {
            // Only plain decimals that contain a point get trimmed, so "100" keeps its zeros.
            // "2.50000000000000000000" stops at the '5' and becomes "2.5". "3.00" walks back to
            // the '.', steps past it, and becomes "3".
            int k = resultText.length()-1;
            while (resultText.charAt(k) == '0') {
                k--;
            }
            if (resultText.charAt(k) == '.') {
                k--;
            }
            resultText = resultText.substring(0, k + 1);
        }
    }

    @Override
    public void onClick(View v) {
        //每次点击按钮时，清空结果显示
        resultView.setText("");

        // Most branches break to the shared tail, which closes a negative bracket and redraws
        // inputView. AC and = return early and set the views themselves.
        switch (v.getId()) {
            case R.id.button_0:
                //前导零之后不能再输入零
                if (!leadingZero) {
                    // "3+" then 0 gives "3+0" with leadingZero set, so a second 0 is ignored. In
                    // "10" the '1' before the zero is a digit, so more zeros append freely. In
                    // "0." the '.' before the zero allows "0.0".
                    expression.append('0');
                    //位于表达式开头或既不在数字也不在小数点之后的零是前导零
                    if ((expression.length() == 1)
                            || !(('0' <= expression.charAt(expression.length() - 2)
                            && expression.charAt(expression.length() - 2) <= '9')
                            || expression.charAt(expression.length() - 2) == '.')) {
                        leadingZero = true;
                    }
                }
                break;
            case R.id.button_1:
                //前导零之后输入数字时替换掉前导零
                if (leadingZero) {
                    // A pending leading zero is overwritten, so "3+0" then 7 gives "3+7" rather
                    // than "3+07". The digit keys below follow the same pattern.
                    expression.deleteCharAt(expression.length() - 1);
                    leadingZero = false;
                }
                expression.append('1');
                break;
            case R.id.button_2:
                //前导零之后输入数字时替换掉前导零
                if (leadingZero) {
                    expression.deleteCharAt(expression.length() - 1);
                    leadingZero = false;
                }
                expression.append('2');
                break;
            case R.id.button_3:
                //前导零之后输入数字时替换掉前导零
                if (leadingZero) {
                    expression.deleteCharAt(expression.length() - 1);
                    leadingZero = false;
                }
                expression.append('3');
                break;
            case R.id.button_4:
                //前导零之后输入数字时替换掉前导零
                if (leadingZero) {
                    expression.deleteCharAt(expression.length() - 1);
                    leadingZero = false;
                }
                expression.append('4');
                break;
            case R.id.button_5:
                //前导零之后输入数字时替换掉前导零
                if (leadingZero) {
                    expression.deleteCharAt(expression.length() - 1);
                    leadingZero = false;
                }
                expression.append('5');
                break;
            case R.id.button_6:
                //前导零之后输入数字时替换掉前导零
                if (leadingZero) {
                    expression.deleteCharAt(expression.length() - 1);
                    leadingZero = false;
                }
                expression.append('6');
                break;
            case R.id.button_7:
                //前导零之后输入数字时替换掉前导零
                if (leadingZero) {
                    expression.deleteCharAt(expression.length() - 1);
                    leadingZero = false;
                }
                expression.append('7');
                break;
            case R.id.button_8:
                //前导零之后输入数字时替换掉前导零
                if (leadingZero) {
                    expression.deleteCharAt(expression.length() - 1);
                    leadingZero = false;
                }
                expression.append('8');
                break;
            case R.id.button_9:
                //前导零之后输入数字时替换掉前导零
                if (leadingZero) {
                    expression.deleteCharAt(expression.length() - 1);
                    leadingZero = false;
                }
                expression.append('9');
                break;
            case R.id.button_ac:
                //AC清空键，清空所有数据
                if (expression.length() != 0) {
                    expression.delete(0, expression.length());
                }
                decimalEntered = false;
                leadingZero = false;
                leadingZeroStack.clear();
                decimalStack.clear();
                lastExpression = "";
                resultText = "";
                openParenCount = 0;
                closeParenCount = 0;
                resultView.setText("");
                inputView.setText("");
                // Returns before the shared tail, which is why both views are cleared directly
                // here.
                return;
            case R.id.button_add:
                // An operator is appended only after a number or bracket. Each append saves the
                // finished number's flags and resets them for the next number. A second operator
                // key replaces the last one instead ("3+" then * gives "3*"), which leaves the
                // stacks untouched because the buffer still holds one operator there.
                if (expression.length() != 0 && !(endsWithOperator())) {
                    expression.append('+');
                    //在添加运算符后重置状态为false
                    leadingZeroStack.push(leadingZero);
                    decimalStack.push(decimalEntered);
                    leadingZero = false;
                    decimalEntered = false;
                } else if (expression.length() != 0) {
                    //如果上一个是运算符，替换它
                    expression.setCharAt(expression.length() - 1, '+');
                }
                //如果上一个结果不是错误信息，继续计算，使得结果可以作为第一个操作数直接使用
                if (resultText.matches("[-]?\\d+[.]?\\d*") && expression.length() == 0) {
                    // Runs only with an empty buffer and a numeric resultText; error messages and
                    // "" fail the pattern because it needs a digit. After 6/4=1.5, pressing +
                    // gives "1.5+". The flags are derived from that text and saved as the first
                    // number's state, so DEL on the operator brings them back.
                    expression.append(resultText).append("+");
                    decimalEntered = resultText.matches("[-]?\\d*[.]\\d*");
                    leadingZero = "0".equals(resultText);
                    leadingZeroStack.push(leadingZero);
                    decimalStack.push(decimalEntered);
                    leadingZero = false;
                    decimalEntered = false;
                }
                break;
            case R.id.button_minus:
                //减号（相反数）需要特殊处理，因为它有两个作用
                if (expression.length() != 0 && endsWithOperator()) {
                    //如果上一个是运算符，添加相反数
                    expression.append('(');
                    // After an operator, minus opens a bracket for a negative number: "3*" becomes
                    // "3*(-". The bracket is counted, closed by the first operator after the number
                    // (or on =), and saves state like the '(' key.
                    negativeOpen = true;
                    // This saves the state for the '('. The '-' appended below saves another
                    // entry, so each of the two characters has its own entry for DEL to pop.
                    leadingZeroStack.push(leadingZero);
                    decimalStack.push(decimalEntered);
                    openParenCount++;
                }
                //如果上一个结果不是错误信息，继续计算，使得结果可以作为第一个操作数直接使用
                if (resultText.matches("[-]?\\d+[.]?\\d*") && expression.length() == 0) {
                    expression.append(resultText).append("-");
                    decimalEntered = resultText.matches("[-]?\\d*[.]\\d*");
                    leadingZero = "0".equals(resultText);
                    //在添加运算符后重置状态为false
                    leadingZeroStack.push(leadingZero);
                    decimalStack.push(decimalEntered);
                    leadingZero = false;
                    decimalEntered = false;
                    break;
                }
                // Minus never replaces an operator. It is reached after a number, after a bracket
                // (including the "(" just added), or on an empty buffer with no numeric result;
                // that last case leaves a bare leading '-' which = turns into "0-".
                expression.append('-');
                leadingZeroStack.push(leadingZero);
                decimalStack.push(decimalEntered);
                leadingZero = false;
                decimalEntered = false;
                break;
            case R.id.button_mult:
                // Same append, replace and continue-from-result rules as the + key, here for '*'.
                // The '/' and '%' keys below repeat them.
                if (expression.length() != 0 && !(endsWithOperator())) {
                    expression.append('*');
                    //在添加运算符后重置状态为false
                    leadingZeroStack.push(leadingZero);
                    decimalStack.push(decimalEntered);
                    leadingZero = false;
                    decimalEntered = false;
                } else if (expression.length() != 0) {
                    //如果上一个是运算符，替换它
                    expression.setCharAt(expression.length() - 1, '*');
                }
                //如果上一个结果不是错误信息，继续计算，使得结果可以作为第一个操作数直接使用
                if (resultText.matches("[-]?\\d+[.]?\\d*") && expression.length() == 0) {
                    expression.append(resultText).append("*");
                    decimalEntered = resultText.matches("[-]?\\d*[.]\\d*");
                    leadingZero = "0".equals(resultText);
                    //在添加运算符后重置状态为false
                    leadingZeroStack.push(leadingZero);
                    decimalStack.push(decimalEntered);
                    leadingZero = false;
                    decimalEntered = false;
                }
                break;
            case R.id.button_divide:
                if (expression.length() != 0 && !(endsWithOperator())) {
                    expression.append('/');
                    //在添加运算符后重置状态为false
                    leadingZeroStack.push(leadingZero);
                    decimalStack.push(decimalEntered);
                    leadingZero = false;
                    decimalEntered = false;
                } else if (expression.length() != 0) {
                    //如果上一个是运算符，替换它
                    expression.setCharAt(expression.length() - 1, '/');
                }
                //如果上一个结果不是错误信息，继续计算，使得结果可以作为第一个操作数直接使用
                if (resultText.matches("[-]?\\d+[.]?\\d*") && expression.length() == 0) {
                    expression.append(resultText).append("/");
                    decimalEntered = resultText.matches("[-]?\\d*[.]\\d*");
                    leadingZero = "0".equals(resultText);
                    //在添加运算符后重置状态为false
                    leadingZeroStack.push(leadingZero);
                    decimalStack.push(decimalEntered);
                    leadingZero = false;
                    decimalEntered = false;
                }
                break;
            case R.id.button_modulus:
                if (expression.length() != 0 && !(endsWithOperator())) {
                    expression.append('%');
                    //在添加运算符后重置状态为false
                    leadingZeroStack.push(leadingZero);
                    decimalStack.push(decimalEntered);
                    leadingZero = false;
                    decimalEntered = false;
                } else if (expression.length() != 0) {
                    //如果上一个是运算符，替换它
                    expression.setCharAt(expression.length() - 1, '%');
                }
                //如果上一个结果不是错误信息，继续计算，使得结果可以作为第一个操作数直接使用
                if (resultText.matches("[-]?\\d+[.]?\\d*") && expression.length() == 0) {
                    expression.append(resultText).append("%");
                    decimalEntered = resultText.matches("[-]?\\d*[.]\\d*");
                    leadingZero = "0".equals(resultText);
                    //在添加运算符后重置状态为false
                    leadingZeroStack.push(leadingZero);
                    decimalStack.push(decimalEntered);
                    leadingZero = false;
                    decimalEntered = false;
                }
                break;
            case R.id.button_left:
                // A bracket may follow anything. "2(" is allowed, and = later inserts the missing
                // '*'.
                expression.append('(');
                openParenCount++;
                leadingZeroStack.push(leadingZero);
                decimalStack.push(decimalEntered);
                leadingZero = false;
                decimalEntered = false;
                break;
            case R.id.button_right:
                // A ')' is accepted even with no open bracket. = checks only the totals and fails
                // when ')' outnumbers '('.
                expression.append(')');
                closeParenCount++;
                leadingZeroStack.push(leadingZero);
                decimalStack.push(decimalEntered);
                leadingZero = false;
                decimalEntered = false;
                break;
            case R.id.button_del:
                //退格键
                if (expression.length() != 0) {
                    //处理末尾“.”
                    if (expression.charAt(expression.length() - 1) == '.') {
                        // With the point gone, the number may take a point again.
                        decimalEntered = false;
                        // A '.' is never first, since the dot key adds "0." when nothing precedes
                        // it, so length - 2 is in range. A lone '0' before the dot goes in the same
                        // press: "3+0." returns to "3+", while "10." keeps "10".
                        if (expression.charAt(expression.length() - 2) == '0' && (expression.length() == 2
                                || !Character.isDigit(expression.charAt(expression.length() - 3)))) {
                            expression.deleteCharAt(expression.length() - 1);
                        }
                    }
                    //处理末尾括号匹配
                    if (expression.charAt(expression.length() - 1) == '(') {
                        // The bracket counters follow deleted brackets so that = still sees the
                        // right balance.
                        openParenCount--;
                    }
                    if (expression.charAt(expression.length() - 1) == ')') {
                        closeParenCount--;
                    }
                    //判断前导零状态
                    if (expression.charAt(expression.length() - 1) == '0' && leadingZero) {
                        // Removing a pending leading zero clears the flag, so a fresh 0 can be
                        // typed in its place.
                        leadingZero = false;
                    }
                    //删除运算符或括号时恢复之前保存的状态
                    if (expression.charAt(expression.length() - 1) != '.'
                            && ('0' > expression.charAt(expression.length() - 1)
                            || expression.charAt(expression.length() - 1) > '9')) {
                        // Every operator or bracket in the buffer has one entry on each stack,
                        // pushed when it was added. Deleting "1.5+" back to "1.5" restores
                        // decimalEntered=true, so a second point is refused. The emptiness checks
                        // keep a pop from throwing.
                        if (!decimalStack.isEmpty()) {
                            decimalEntered = decimalStack.pop();
                        }
                        if (!leadingZeroStack.isEmpty()) {
                            leadingZero = leadingZeroStack.pop();
                        }
                    }
                    expression.deleteCharAt(expression.length() - 1);
                }
                resultView.setText("");
                break;
            case R.id.button_dot:
                // A number takes only one point. The flag is reset by operators and brackets, and
                // restored by DEL.
                if (!decimalEntered) {
                    if (expression.length() != 0) {
                        //数字之后直接添加小数点，否则补上0
                        if (('0' <= expression.charAt(expression.length() - 1)
                                && expression.charAt(expression.length() - 1) <= '9')
                        ) {
                            expression.append('.');
                        } else {
                            // After an operator or bracket a "0." is added, so "3+" becomes "3+0."
                            // and "(" becomes "(0.".
                            expression.append("0.");
                        }
                    } else {
                        expression.append("0.");
                    }
                    //小数点使用标记为true
                    decimalEntered = true;
                    // Clears leadingZero so that zeros after "0." still append, as in "0.05".
                    leadingZero = false;
                }
                break;
            case R.id.button_result:
                // With nothing typed, = only shows the last result or message again.
                if (expression.length() == 0) {
                    resultView.setText(resultText);
                    return;
                }
                //更新表达式显示
                inputView.setText(expression.toString());

                // The buffer ends up empty on every path through this branch, so the per-number
                // state and the saved stacks start fresh.
                decimalEntered = false;
                leadingZero = false;
                leadingZeroStack.clear();
                decimalStack.clear();

                //在用户输入的左括号比右括号少时显示"出错"
                if (openParenCount < closeParenCount) {
                    // Only counts are compared, so "1+2)" fails here, with one ')' and no '('.
                    resultText = "出错";
                    // 清空表达式缓冲区
                    expression.delete(0, expression.length());
                    resultView.setText(resultText);
                    openParenCount = 0;
                    closeParenCount = 0;
                    return;
                }
                //处理自动补齐括号
                if (openParenCount > closeParenCount) {
                    // Open brackets are closed at the end: "2*(3+4" becomes "2*(3+4)" and "3*(-2"
                    // becomes "3*(-2)".
                    while (openParenCount > closeParenCount) {
                        expression.append(')');
                        closeParenCount++;
                    }
                }
                //当表达式首字符为"-"时在开头添加"0"
                if (expression.charAt(0) == '-') {
                    // "-5+2" becomes "0-5+2", so parseInfix never meets '-' as the first
                    // character.
                    expression.insert(0, '0');
                }
                //当表达式末尾是加减符号时结尾添加"0"
                if (expression.charAt(expression.length() - 1) == '+'
                        || expression.charAt(expression.length() - 1) == '-') {
                    // "7+" becomes "7+0", which evaluates to 7.
                    expression.append('0');
                }
                //当表达式末尾是乘除符号时结尾添加"1"
                if (expression.charAt(expression.length() - 1) == '*'
                        || expression.charAt(expression.length() - 1) == '/'
                        || expression.charAt(expression.length() - 1) == '%') {
                    // "7*" becomes "7*1", and "7%" becomes "7%1".
                    expression.append('1');
                }
                //数字与括号之间省略了乘号时，给它添上
                for (int i = 1; i < expression.length() - 1; i++) {
                    // The bound is re-read on each pass, so inserts extend the loop. "2(3)4"
                    // becomes "2*(3)4", and then "2*(3)*4". After a '*' goes in before '(', the
                    // '(' moves to i+1 with '*' to its left and is not matched again.
                    char ch = expression.charAt(i);
                    if (ch == '(' && (expression.charAt(i - 1) == '.'
                            || ('0' <= expression.charAt(i - 1) && expression.charAt(i - 1) <= '9'))) {
                        expression.insert(i, '*');
                    }
                    if (ch == ')' && ('0' <= expression.charAt(i + 1)
                            && expression.charAt(i + 1) <= '9')) {
                        expression.insert(i + 1, '*');
                    }
                }

                //保存本次计算的表达式
                lastExpression = expression.toString();
                // 清空表达式缓冲区
                expression.delete(0, expression.length());
                //开始计算
                parseInfix(lastExpression);
                //计算成功时加入历史记录
                if (!resultText.equals("出错") && !resultText.equals("不能取模零")
                        && !resultText.equals("不能除以零")) {
                    // The entry holds the fixed-up expression, e.g. "0-5+2=-3", while inputView
                    // still shows "-5+2". The three message strings keep failed runs out of the
                    // history.
                    historyAdapter.addData(0,String.format(Locale.CHINA,"%s=%s",lastExpression,resultText));
                }
                // resultText is kept, so an operator key on the now-empty buffer continues from
                // this result.
                lastExpression = "";
                openParenCount = 0;
                closeParenCount = 0;
                // 显示新结果
                resultView.setText(resultText);
                return;
            default:
                // Ids not listed above are ignored.
                return;
        }

        if (negativeOpen && expression.toString().matches(".*\\(-[\\d.]+[-+*/%]")) {
            // "2*(-3+" becomes "2*(-3)+"; the ')' keeps the number's saved state, the operator now
            // follows a ')'.
            expression.insert(expression.length() - 1, ')');
            closeParenCount++;
            leadingZeroStack.push(false);
            decimalStack.push(false);
        }
        // negativeOpen stays set only while the buffer ends in "(-" followed by digits or points,
        // as in "3*(-2". matches() needs the whole string, hence the leading ".*". Deleting back
        // to "3*(" clears the flag, and so does the inserted ')'.
        negativeOpen = negativeOpen && expression.toString().matches(".*\\(-[\\d.]*");
        // Redraws after every edit that broke out of the switch.
        inputView.setText(expression.toString());
    }

    /**
     * 判断表达式缓冲区是否以运算符结尾
     *
     * @return 是否以运算符结尾
     */
    private boolean endsWithOperator() {
        // Callers check that the buffer is not empty first. Brackets do not count as operators, so
        // after '(' the minus key simply appends '-'.
        return expression.charAt(expression.length() - 1) == '+'
                || expression.charAt(expression.length() - 1) == '-'
                || expression.charAt(expression.length() - 1) == '*'
                || expression.charAt(expression.length() - 1) == '/'
                || expression.charAt(expression.length() - 1) == '%';
    }

    /**
     * 将中缀转后缀表达式
     *
     * @param expression 中缀表达式
     */
    public void parseInfix(String expression) {
        //后缀表达式队列
        Queue<Object> queue = new LinkedList<>();
        //存放运算符
        Stack<Character> stack = new Stack<>();
        //存放一个整数或一个小数
        StringBuilder temp = new StringBuilder();
        //运算符
        int opCount = 0;
        //数字
        int numCount = 0;
        // Shunting-yard scan: "2+3*4" yields the queue 2 3 4 * +, which evaluates to 14.
        for (int i = 0; i < expression.length(); i++) {
            char ch = expression.charAt(i);
            if (ch == '.' || ('0' <= ch && ch <= '9')) {
                // Digits and points gather in temp until the next non-number character, which is
                // when temp becomes one BigDecimal.
                temp.append(ch);
            } else {
                if (temp.length() != 0) {
                    queue.offer(new BigDecimal(temp.toString()));
                    numCount++;
                    temp.delete(0, temp.length());
                }
                //紧跟在左括号后的负号属于数字
                if (ch == '-' && expression.charAt(i - 1) == '('
                        && ('0' <= expression.charAt(i + 1) && expression.charAt(i + 1) <= '9')) {
                    // In "(-3" the '-' becomes the sign of -3 and is not counted as an operator.
                    // The fix-ups on = keep '-' off both ends of the string, so i-1 and i+1 stay
                    // in range.
                    temp.append(ch);
                    continue;
                }

                // '(' always goes straight on; '+'/'-' go straight onto a '('; '*', '/' and '%' go
                // straight onto '(', '+' or '-'. Any other case pops first, which makes equal
                // precedence left-associative: "8/4*2" gives 8 4 / 2 * = 4, and "5-3-1" gives 1.
                if ((ch == '(') || ((ch == '+' || ch == '-') && !stack.isEmpty()
                        && stack.peek() == '(') || ((ch == '*' || ch == '/' || ch == '%') && !stack.isEmpty()
                        && (stack.peek() != '*' && stack.peek() != '/' && stack.peek() != '%'))
                ) {
                    stack.push(ch);
                } else {
                    // Otherwise operators move to the queue down to the nearest '(' ('*', '/' and
                    // '%' stop at '+' or '-'); a ')' also removes that '(', any other character is
                    // pushed. With an empty stack the operator is simply pushed.
                    while (!stack.empty() && stack.peek() != '(' && !((ch == '*' || ch == '/' || ch == '%')
                            && (stack.peek() == '+' || stack.peek() == '-'))) {
                        queue.offer(stack.pop());
                        opCount++;
                    }
                    if (ch == ')' && !stack.isEmpty()) {
                        stack.pop();
                    }
                    //')'不放入栈
                    if (ch != ')') {
                        stack.push(ch);
                    }
                }
            }
        }
        //最后一个数字入队列
        if (!temp.toString().isEmpty()) {
            // Flushes the number at the end of the string, since no character follows it to
            // trigger the flush.
            queue.offer(new BigDecimal(temp.toString()));
            numCount++;
        }
        //将栈中剩余的运算符加入队列
        while (!stack.empty()) {
            // Operators left on the stack leave in pop order, so the innermost pending one comes
            // first.
            queue.offer(stack.pop());
            opCount++;
        }
        // n binary operators need n+1 numbers, so after this extra increment equal counts mean the
        // shape is right. "2+3*4" has 3 numbers and 2 operators. Brackets and signs folded into
        // numbers are not counted.
        opCount++;

        //如果运算符和数字数量不匹配，返回出错
        boolean isOk = numCount == opCount;
        if (!isOk) {
            resultText = "出错";
            return;
        }

        try {
            // evaluatePostfix writes resultText itself, either the number or a division or modulus
            // error message.
            evaluatePostfix(queue);
        } catch (EmptyStackException e) {
            // Operators in the wrong order, e.g. "(+5)(3", pass the count but lack operands.
            resultText = "出错";
        }
    }
}
