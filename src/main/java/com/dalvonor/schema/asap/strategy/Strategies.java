/*
 * JAXB root of the strategy file; getStrategy creates the list on demand, so a root with no
 * strategy elements yields an empty list, not null.
 */
package com.dalvonor.schema.asap.strategy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * asap-strategies.xml 的根元素
 */
@XmlRootElement(name = "strategies")
public class Strategies {
    private List<Strategy> strategy;

    public List<Strategy> getStrategy() {
        if (strategy == null) {
            strategy = new ArrayList<Strategy>();
        }
        return strategy;
    }

    public void setStrategy(List<Strategy> strategy) {
        this.strategy = strategy;
    }
}
