package drasaza.com.sharinglease.bean;

/**
 * One name and value of a lease's own parameters; a JSON list of them travels in other_params.
 */
public class ParameterBean {
    private String name;
    private String context;

    public ParameterBean() {
    }

    public ParameterBean(String name, String context) {
        this.name = name;
        this.context = context;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getcontext() { return context; }

    public void setcontext(String context) { this.context = context; }
}
