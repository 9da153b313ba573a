// Stand-in for the map library's move listener: c() after a zoom change, d() after a pan.
package com.f.a.a.f;

public interface a {
	void a();

	void b();

	void c();

	void d();

	void e();
}
